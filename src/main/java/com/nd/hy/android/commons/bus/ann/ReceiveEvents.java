/*
 * Runtime-retained method annotation naming the events a method receives; ReceiveEventsAnn turns
 * the default single empty name into an empty list.
 */
package com.nd.hy.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @see com.nd.hy.android.commons.bus.ann.EventReceiver
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {

    String[] name() default {""};
}
