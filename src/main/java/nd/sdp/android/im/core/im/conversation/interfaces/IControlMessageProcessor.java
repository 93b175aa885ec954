package nd.sdp.android.im.core.im.conversation.interfaces;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 控制消息处理器
 */
public interface IControlMessageProcessor {

    /**
     * 处理控制消息
     *
     * @param sdpMessage   控制消息
     * @param conversation 所属的会话
     * @return 是否处理成功
     */
    boolean processControlMessage(ISDPMessage sdpMessage, ConversationImpl conversation);
}
