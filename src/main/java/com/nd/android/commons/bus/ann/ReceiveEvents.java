/*
 * Marks methods to be bound to named events when their object is registered.
 */
package com.nd.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记接收事件的方法，由 {@link com.nd.android.commons.bus.EventBus#registerAnnotatedReceiver} 注册。
 * 方法可以不带参数、带事件数据，或带事件名和事件数据。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {

    /**
     * Event names to receive; the default single empty name is skipped at registration.
     */
    String[] name() default {""};
}
