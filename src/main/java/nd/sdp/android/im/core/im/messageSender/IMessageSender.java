/*
 * Strategy for sending one message within its conversation. MessageSenderFactory picks the
 * implementation from the message's content type.
 */
package nd.sdp.android.im.core.im.messageSender;

import android.support.annotation.NonNull;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * 接口:消息发送器
 * <p>
 * 用于发送恰当的消息
 */
public interface IMessageSender {
	void sendMessage(@NonNull SDPMessageImpl msg, @NonNull ConversationImpl conversation);
}
