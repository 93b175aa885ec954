/*
 * Sends a chat-room logout request: doRequest builds the operation's intent, puts request code
 * 10037 and the conversation id in its bundle, and starts the service with it.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerOperation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.operation.BaseOperation;

/**
 * 登出聊天室的operation
 */
public class LogoutChatRoom extends BaseOperation{
    private String mConversationId;

    public LogoutChatRoom(Context pContext, String conversationId) {
        super(pContext);
        mConversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doRequest() {
        Intent in = genIntent();
        Bundle bundle = genBundle(10037);

        bundle.putString("CONV_ID", mConversationId);

        in.putExtras(bundle);
        // startService returns at once, so this method reports no result of its own.
        getContext().startService(in);
    }
}
