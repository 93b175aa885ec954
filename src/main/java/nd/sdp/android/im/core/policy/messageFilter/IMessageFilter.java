package nd.sdp.android.im.core.policy.messageFilter;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * 消息过滤功能的接口
 *
 */
public interface IMessageFilter {

    /**
     * 过滤消息
     *
     * @param impl 待过滤的消息
     * @return 如果返回 true则入库
     */
    boolean filterMessage(SDPMessageImpl impl);
}
