package nd.sdp.android.im.sdk.im.message;

/**
 * 消息构建器接口类
 */
public interface IMessageCreator {
    /**
     * 创建消息实例
     * @return 消息实例
     */
    ISDPMessage create();

    /**
     * 设置是否全队发送
     *
     * @param isSendInOrder
     * @return  消息构建器
     */
    IMessageCreator setIsSendInOrder(boolean isSendInOrder);

    /**
     * 设置是否离线消息。目前全局只设置了一个离线消息。此接口未来会废弃。
     *
     * @param isOffline
     * @return
     * @deprecated
     */
    IMessageCreator setIsOffline(boolean isOffline);

    /**
     * 设置闪烁编号。目前全局只检查了闪烁编号的非零性，如果非零，会做闪烁消息处理。此接口未来会废弃。
     * @param blinkCode
     * @return
     * @deprecated
     */
    IMessageCreator setBlinkCode(int blinkCode);

    /**
     * 设置是否阅后即焚消息。目前全局只检查了是否为阅后即焚消息。如果是，会做阅后即焚处理。此接口未来会废弃。
     * @param isBurn
     * @return
     * @deprecated
     */
    IMessageCreator setIsBurn(boolean isBurn);

    /**
     * 设置客户端定时器（包含服务器定时器）。目前全局只检查了其时间的非零性。如果非在零，则会入库处理。此接口未来会废弃。
     * @param isTimer
     * @return
     * @deprecated
     */
    IMessageCreator setIsTimer(boolean isTimer);

}
