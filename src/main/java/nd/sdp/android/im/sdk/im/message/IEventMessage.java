package nd.sdp.android.im.sdk.im.message;

/**
 * 类ISDPEventMessage 事件消息接口
 * <p>
 * 事件消息主要用于封装app内部的一些消息事件。以消息的形式封装，由消息分发机制处理
 *
 * @see ISDPMessage
 */
public interface IEventMessage extends ISDPMessage {
    /**
     * Key that identifies the event; getName is its display name.
     */
    String getEventKey();

    /**
     * 获取消息事件的名称
     * @return 消息事件名
     */
    String getName();

}
