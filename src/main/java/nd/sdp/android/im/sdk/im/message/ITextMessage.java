package nd.sdp.android.im.sdk.im.message;

/**
 * 类ISDPTextMessage 电子消息的抽象接口
 *
 * @see ISDPMessage
 */
public interface ITextMessage extends ISDPMessage {
    /**
     * 获取文本消息内容
     *
     * @return 返回文本
     */
    String getText();
}
