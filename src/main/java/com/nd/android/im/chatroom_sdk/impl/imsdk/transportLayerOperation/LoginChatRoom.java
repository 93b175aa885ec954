/*
 * Sends a chat-room login request to a service: doRequest builds the operation's intent, tags its
 * bundle with request code 10036 and the conversation id, then starts the service with that
 * intent.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerOperation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.operation.BaseOperation;

/**
 * 登录聊天室的operation
 */
public class LoginChatRoom extends BaseOperation{
    private String mConversationId;

    public LoginChatRoom(Context pContext, String conversationId) {
        super(pContext);
        mConversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doRequest() {
        Intent in = genIntent();
        Bundle bundle = genBundle(10036);

        // The id goes under CONV_ID, the key that the response and notification processors in this
        // package also read.
        bundle.putString("CONV_ID", mConversationId);

        in.putExtras(bundle);
        getContext().startService(in);
    }
}
