/*
 * Sends messages that need no feedback: it packs each one and passes it to the core operator, with
 * no database save and no SEND_SENDING notification.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.sdk._IMManager;

/**
 * 消息发送器: 无需反馈的消息发送器<br>
 */
public class NoNeedFeedBackMessageSender implements IMessageSender {

    public NoNeedFeedBackMessageSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendMessage(@NonNull SDPMessageImpl msg, @NonNull ConversationImpl conversation) {
        msg.packMessage();
        String conversationId = conversation.getBean().getConversationId();
        // When the conversation id is empty, the message is packed but silently not sent.
        if (!TextUtils.isEmpty(conversationId)) {
            _IMManager.instance.getCoreOperator().sendMessage(msg);
        }
    }
}
