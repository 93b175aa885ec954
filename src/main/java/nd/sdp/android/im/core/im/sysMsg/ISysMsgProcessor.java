package nd.sdp.android.im.core.im.sysMsg;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * 系统消息处理器接口
 */
public interface ISysMsgProcessor {
    /**
     * 获取系统消息对象
     * @return 系统消息
     */
    SystemMessageImpl getSystemMsg();

    /**
     * 是否需要存库
     * @return 是否需要存库
     */
    boolean needStore();

    /**
     * 消息处理
     */
    void procBusiness();
}
