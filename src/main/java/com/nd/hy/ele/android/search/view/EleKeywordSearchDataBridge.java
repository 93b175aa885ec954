package com.nd.hy.ele.android.search.view;

import com.nd.hy.ele.android.search.request.ClientApi;

import rx.Observer;
import rx.Subscription;

/**
 * 数据请求的方法桥
 */
public interface EleKeywordSearchDataBridge {
    /**
     * 请求服务器的数据
     *
     * @param offset     光标
     * @param limit      每页数量
     * @param keyword    搜索关键字
     * @param searchType 搜索类型
     * @param observer   订阅者
     * @return 订阅
     */
    Subscription requestData(int offset, int limit, String keyword, String searchType, Observer observer);

    /**
     * 进行网络请求的ClientApi
     */
    ClientApi getClientApi();

    /**
     * 获取搜索类型
     */
    String getSearchType();

    /**
     * 获取搜索关键字
     */
    String getSearchName();
}
