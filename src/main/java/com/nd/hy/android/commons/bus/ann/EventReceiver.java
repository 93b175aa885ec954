package com.nd.hy.android.commons.bus.ann;

/**
 * 事件接收器
 *
 * @param <T> 事件携带数据的类型
 */
public interface EventReceiver<T extends Object> {

    /**
     * 接收到事件时的回调
     *
     * @param eventName 事件名称
     * @param tag       事件携带数据
     */
    void onEvent(String eventName, T tag);
}
