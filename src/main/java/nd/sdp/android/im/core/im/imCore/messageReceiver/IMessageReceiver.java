package nd.sdp.android.im.core.im.imCore.messageReceiver;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * 消息接收接口
 */
public interface IMessageReceiver {

    /**
     * 收消息
     * @param message 消息
     */
    void onReceiveMessage(SDPMessageImpl message);
}
