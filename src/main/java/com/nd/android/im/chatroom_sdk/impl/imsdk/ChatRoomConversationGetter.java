/*
 * Answers every conversation lookup by id with null, so no conversation is resolved through this
 * getter whatever id is passed.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatRoomConversationGetter implements IConversationGetter {
    public ChatRoomConversationGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IConversation getConversation(String id) {
        return null;
    }
}
