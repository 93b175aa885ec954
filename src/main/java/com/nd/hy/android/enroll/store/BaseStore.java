package com.nd.hy.android.enroll.store;

import rx.Observable;

/**
 * A data source contract. Implementations in this package ignore saveToDisk and always read from
 * the network.
 */
public interface BaseStore<T>{
    /**
     * 获取绑定数据源
     *
     * @return 数据源
     */
    Observable<T> bind();

    /**
     * 查询数据
     * @return  数据源
     */
    Observable<T> query();

    /**
     * 保存数据到磁盘
     *
     * @param data 数据
     */
    void saveToDisk(T data);

    /**
     * 获取网络中数据
     *
     * @return 数据源
     */
    Observable<T> network();
}
