package com.nd.hy.android.elearning.mystudy.store.base;

import rx.Observable;

/**
 * 数据的来源
 */
public interface BaseStore<T> {

    /**
     * 定义一个查询方法
     */
    Observable<T> query();

    /**
     * 定义一个网络请求方法
     */
    Observable<T> network();

    /**
     * 定义一个绑定方法
     */
    Observable<T> bind();

    /**
     * 保存到数据盘
     */
    void saveToDisk(T data);

}
