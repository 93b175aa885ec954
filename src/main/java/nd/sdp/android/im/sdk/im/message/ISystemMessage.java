package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

/**
 * 类ISDPSystemMessage 系统消息
 * <p>
 * 该类消息主要用于处理SDP的系统角色消息
 *
 * @see ISDPMessage
 */
public interface ISystemMessage extends ISDPMessage {

    /**
     * Parsed notification type; getCommand is the raw command string.
     */
    SystemNotify getSystemNotify();

    /**
     * 获取系统消息类型
     * @return 系统消息类型
     */
    String getCommand();

    /**
     * 获取系统消息gid
     * @return 系统消息gid
     */
    long getGid();
}
