/*
 * Implements the chat-room transport interface by turning each call into a one-shot operation
 * object, bound to the stored context, and invoking its doRequest. Login and logout also write a
 * debug line under the chatLog tag, but subscribe does not. No state besides the context is kept
 * between calls, and this class enforces no order among them.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerOperation;

import android.content.Context;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.interfaces.ITransportOperation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天室发送相关操作
 */
public class TransportOperation implements ITransportOperation {

    private Context mContext;

    public TransportOperation(Context context){
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loginChatRoom(String conversationId) {
        Log.d("chatLog", "loginChatRoom:" + conversationId);
        LoginChatRoom login = new LoginChatRoom(mContext, conversationId);
        login.doRequest();
    }

    @Override
    public void logoutChatRoom(String conversationId){
        Log.d("chatLog", "logoutChatRoom:" + conversationId);
        LogoutChatRoom logout = new LogoutChatRoom(mContext, conversationId);
        logout.doRequest();
    }

    @Override
    public void subscribeChatRoomMembers(String conversationId){
        SubscribeChatRoomMembers subscribe = new SubscribeChatRoomMembers(mContext, conversationId);
        subscribe.doRequest();
    }
}
