package nd.sdp.android.im.core.im.search.filter;

import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

/**
 * 消息过滤器接口
 */
public interface IMessageSearchFilter {
    /**
     * 判断消息是否需要被过滤掉
     * @param message 待过滤消息
     * @return true保留 false 直接过滤
     */
    boolean isValid(ISearchedMessage message);
}
