/*
 * Delivers the result of a chat-room login to the waiting conversation. procNotification logs the
 * bundle and reads the success flag, the conversation id and the error message. It passes the flag
 * and the message to notifyLoginResult when the id maps to a ConversationImpl_ChatRoom.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.impl.imsdk.ConversationImpl_ChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 登入聊天室返回处理
 */
public class LoginChatRoomResponseProcessor extends BaseNotificationProcessor{
    public LoginChatRoomResponseProcessor(Context pContext, int pCode) {
        super(pContext, pCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle bundle) {
        Log.d("loginChatRoom", "LoginChatRoomResponseProcessor procNotification:" + bundle);
        if (bundle != null){
            // getBoolean yields false when the flag is absent, so a bundle without it reports
            // failure.
            boolean success = bundle.getBoolean("LOGIN_CHAT_ROOM_SUCCESS");
            String conversationId = bundle.getString("CONV_ID");
            String errMsg = bundle.getString("ERR_MSG");
            IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
            // Ids unknown to the conversation manager, and conversations of other types, receive
            // no result.
            if (conversation != null && conversation instanceof ConversationImpl_ChatRoom){
                ((ConversationImpl_ChatRoom)conversation).notifyLoginResult(success, errMsg);
            }
        }
    }
}
