/*
 * Posts member login or logout events into a conversation as system messages. procNotification
 * takes the member id list and the conversation id from the bundle and finds the conversation. It
 * then sends the conversation a JSON message whose cmd is the subclass's mCmd and whose content is
 * the list. The two shown subclasses differ only in mCmd.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室成员登录、登出的通知处理
 */
public class ChatRoomMemberNotifyProcessor extends BaseNotificationProcessor {
    /**
     * This is the command name placed in each message. Subclass constructors set it, so a plain
     * instance of this class leaves it null.
     */
    protected String mCmd;
    public ChatRoomMemberNotifyProcessor(Context context, int code) {
        super(context, code);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle bundle) {
        if (bundle != null){
            // Both the login and logout subclasses read the member list from the MEMBERS_LOGIN
            // key. When ArrayUtils.isEmpty reports the list empty, nothing is posted.
            List<String> logins = bundle.getStringArrayList("MEMBERS_LOGIN");
            if (!ArrayUtils.isEmpty(logins)){
                String conversationId = bundle.getString("CONV_ID");
                IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
                if (conversation != null) {
                    SystemMessageImpl message = new SystemMessageImpl();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("cmd", mCmd);
                        // For ids u1 and u2 under CHR_MEMBER_LOGIN, the raw text holds cmd
                        // CHR_MEMBER_LOGIN and content ["u1","u2"].
                        JSONArray userArray = new JSONArray(logins);
                        jsonObject.put("content", userArray);
                        message.setRawMessage(jsonObject.toString());
                        ((ConversationImpl) conversation).onMessageReceived(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
