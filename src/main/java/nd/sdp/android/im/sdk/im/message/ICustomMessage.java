package nd.sdp.android.im.sdk.im.message;

/**
 * 类自定义消息
 * <p>
 * 不管消息类型还是携带的内容均由上层确定，IM-SDK将不做任何关于该消息的逻辑
 */
public interface ICustomMessage extends ISDPMessage {
}
