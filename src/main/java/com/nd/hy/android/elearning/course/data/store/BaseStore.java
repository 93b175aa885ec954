/*
 * Contract every course store follows: reactive reads from storage or the network, plus a write to
 * local storage.
 */
package com.nd.hy.android.elearning.course.data.store;

import rx.Observable;

public interface BaseStore<T> {
    /**
     * 绑定存储
     */
    Observable<T> bind();

    /**
     * 查询
     */
    Observable<T> query();

    /**
     * 网络请求
     */
    Observable<T> network();

    /**
     * 保存数据
     */
    void saveToDisk(T data);

}
