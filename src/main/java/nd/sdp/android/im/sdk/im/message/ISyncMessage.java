package nd.sdp.android.im.sdk.im.message;

/**
 * 此处会话同步消息
 * <p>
 * 此消息可以用来同步数据，但是这个消息不会触发onActiveConnecting回调接口,
 * 只能设置MessageFilter和MessageReceiver进行处理.
 * 除非收到飞信通知，不然不会直接调用getOfflineMessage()接口获取离线消息
 */
public interface ISyncMessage extends ISDPMessage {
}
