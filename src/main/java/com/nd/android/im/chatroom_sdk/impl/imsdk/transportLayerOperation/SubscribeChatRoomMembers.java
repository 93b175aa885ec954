/*
 * Asks the service to subscribe to a chat room's members: doRequest builds the intent, puts
 * request code 10038 and the conversation id into its bundle, and starts the service with it.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerOperation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.operation.BaseOperation;

/**
 * 订阅聊天室成员的operation
 */
public class SubscribeChatRoomMembers extends BaseOperation{
    /**
     * The conversation id is fixed at construction, so each instance sends the request for one
     * room.
     */
    private String mConversationId;

    public SubscribeChatRoomMembers(Context pContext, String conversationId) {
        super(pContext);
        mConversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doRequest() {
        Intent in = genIntent();
        Bundle bundle = genBundle(10038);

        bundle.putString("CONV_ID", mConversationId);

        in.putExtras(bundle);
        getContext().startService(in);
    }
}
