/*
 * Handles incoming chat-room messages by finding the conversation through the IM manager with the
 * message's conversation id. A message with no registered conversation is dropped; otherwise it
 * gets a ChatRoomMessageDecorator and goes to that conversation's onMessageReceived.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.messageReceiver.IMessageReceiver;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 消息接收器
 */
public class ChatRoomMessageReceiver implements IMessageReceiver {
    public ChatRoomMessageReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceiveMessage(SDPMessageImpl messageRecv) {
        if (messageRecv != null) {
            IConversation conversation = _IMManager.instance.getConversation(messageRecv.getConversationId());
            if (conversation != null) {
                // The decorator is attached before delivery, so handlers already see chat-room
                // rules such as no database save.
                messageRecv.setDecorator(new ChatRoomMessageDecorator(messageRecv));
                ((ConversationImpl) conversation).onMessageReceived(messageRecv);
            }
        }
    }

}
