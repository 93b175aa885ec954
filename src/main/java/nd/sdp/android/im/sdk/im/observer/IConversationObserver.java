package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 会话监听
 */
public interface IConversationObserver {
    /**
     * 收到消息通知
     * @param msg               消息
     */
    void onMessageReceived(ISDPMessage msg);

    /**
     * 消息发送成功
     * @param msg  发送成功的消息
     */
    void onMessageSend(ISDPMessage msg);
    /**
     * 消息撤回通知
     * @param msg               消息
     */
    void onMessageRecalled(ISDPMessage msg);

    /**
     * 管理员删除全部全端消息通知
     * @param msg               消息
     * @param conversationId    会话id
     */
    void onMessageDeleted(ISDPMessage msg, String conversationId);
}
