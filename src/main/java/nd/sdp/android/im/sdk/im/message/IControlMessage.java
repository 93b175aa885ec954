package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.ControlType;

/**
 * 类ISDPControlMessage 控制消息封装类
 * <p>
 * 内部承载的控制消息类型含
 * <ul> 音视频
 *     <li>{@link ControlType#MEDIA_IS_READY MEDIA_IS_READY} 准备好音视频开始本地采集</li>
 *     <li>{@link ControlType#ACCEPT ACCEPT} 接受音视频邀请</li>
 *     <li>{@link ControlType#REJECT REJECT} 拒绝音视频邀请</li>
 *     <li>{@link ControlType#CANCEL CANCEL} 取消音视频邀请</li>
 *     <li>{@link ControlType#HANGUP HANGUP} 挂断</li>
 *     <li>{@link ControlType#INVITE INVITE} 音视频邀请</li>
 *     <li>{@link ControlType#ACK ACK} 邀请回应</li>
 *     <li>{@link ControlType#QUEUEING QUEUEING} 排队中</li>
 *     <li>{@link ControlType#ERROR ERROR} 数据封装错误</li>
 *     <li>{@link ControlType#INVATSRE INVATSRE} 正在其他地方协商音视频</li>
 *     <li>{@link ControlType#CHANGE CHANGE} 音视频变化</li>
 *     <li>{@link ControlType#DONT_DISTURB DONT_DISTURB} 会话免打扰</li>
 * </ul>
 */
public interface IControlMessage extends ISDPMessage {
    /**
     * 获取控制消息的类型
     *
     * @return ControlType 控制消息类型
     * @see ControlType
     */
    ControlType getControlType();

}
