/*
 * Declares the chainable search settings shared by the public builder and the requesters; T is the
 * type each call returns so calls can be chained.
 */
package nd.sdp.android.im.core.im.search.builder;

import nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter;

/**
 * 搜索构造类的公共部分
 */

public interface ISearch<T> {

    /**
     * 在一个session中进行搜索
     */
    T inConversation(String conversationId);

    /**
     * 从服务器上请求数据
     */
    T fromServer();

    /**
     * 搜索指定时间前的消息
     */
    T before(long timestamp);

    /**
     * 指定单次搜索的消息条数
     */
    T limit(int maxResults);

    /**
     * 设置偏移量
     */
    T offset(long offset);


    /**
     * Sets a filter that the global local search checks on each candidate message before keeping
     * it.
     */
    T filter(IMessageSearchFilter filter);

}
