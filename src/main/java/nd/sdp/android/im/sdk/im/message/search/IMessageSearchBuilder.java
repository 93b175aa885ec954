package nd.sdp.android.im.sdk.im.message.search;

import nd.sdp.android.im.core.im.search.builder.ISearch;

import rx.Observable;

/**
 * 消息搜索接口
 */
public interface IMessageSearchBuilder extends ISearch<IMessageSearchBuilder>
{
    /**
     * 指定搜索会话
     * @param conversationId    要搜索的会话ID，不能为空
     * @return  Observable
     */
    Observable<ISearchResult> search(String conversationId);
}
