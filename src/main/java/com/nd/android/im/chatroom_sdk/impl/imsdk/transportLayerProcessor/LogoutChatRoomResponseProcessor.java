/*
 * Completes a chat-room logout: on a successful response, procNotification finds the conversation
 * and calls its notifyLogout.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;
import android.os.Bundle;

import com.nd.android.im.chatroom_sdk.impl.imsdk.ConversationImpl_ChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 登出聊天室返回处理
 */
public class LogoutChatRoomResponseProcessor extends BaseNotificationProcessor{
    public LogoutChatRoomResponseProcessor(Context pContext, int pCode) {
        super(pContext, pCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle bundle) {
        if (bundle != null){
            boolean success = bundle.getBoolean("LOGOUT_CHAT_ROOM_SUCCESS");
            // Failed responses, and responses without the flag (getBoolean then defaults to
            // false), are dropped, so the conversation is never told of a failed logout.
            if (success){
                String conversationId = bundle.getString("CONV_ID");
                // The lookup goes through _IMManager.instance rather than the holder used by the
                // other processors, and only ConversationImpl_ChatRoom instances are notified.
                IConversation conversation = _IMManager.instance.getConversation(conversationId);
                if (conversation != null && conversation instanceof ConversationImpl_ChatRoom) {
                    ((ConversationImpl_ChatRoom) conversation).notifyLogout();
                }
            }
        }
    }
}
