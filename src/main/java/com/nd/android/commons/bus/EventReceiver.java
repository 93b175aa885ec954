package com.nd.android.commons.bus;

/**
 * 事件接收者，由 {@link EventBus#registerReceiver} 按事件名注册
 */
public interface EventReceiver<T extends Object> extends com.nd.hy.android.commons.bus.EventReceiver<T> {
}
