/*
 * Turns a member-kicked notification bundle into a system message on the matching conversation.
 * procNotification reads the reason and the conversation id, and looks the conversation up through
 * the SDK's conversation manager. It then wraps the reason in a JSON command marked CHR_KICKOFF
 * and hands it to the conversation as a received message.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室成员被踢的通知处理
 */
public class ChatRoomMemberKickedNotifyProcessor extends BaseNotificationProcessor{
    public ChatRoomMemberKickedNotifyProcessor(Context context, int code) {
        super(context, code);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle bundle) {
        // A null bundle, or an id with no known conversation, is ignored and no message is
        // produced.
        if (bundle != null){
            String kickedReason = bundle.getString("MEMBER_KICKED_REASON");
            String conversationId = bundle.getString("CONV_ID");
            IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
            if (conversation != null) {
                SystemMessageImpl message = new SystemMessageImpl();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cmd", "CHR_KICKOFF");
                    jsonObject.put("content", kickedReason);
                    // For the reason "spam", the raw text is a JSON object with cmd CHR_KICKOFF
                    // and content "spam". The cast that follows requires the conversation to be a
                    // ConversationImpl. If building the JSON fails, the stack trace is printed and
                    // the message is dropped.
                    message.setRawMessage(jsonObject.toString());
                    ((ConversationImpl) conversation).onMessageReceived(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
