/*
 * Single-method sink through which events are published.
 */
package com.nd.hy.android.problem.core.event;

/**
 * 事件处理器：接收发布的事件
 */
public interface EventHandler {
    void postEvent(IEvent event);
}
