/*
 * Callback type through which a data loader hands each query result to its consumer.
 */
package com.nd.hy.android.hermes.frame.loader;

/**
 * 数据加载器的回调：每次查询到（新的）数据时调用。
 */
public interface IUpdateListener<T> {
    void onUpdate(T data);
}
