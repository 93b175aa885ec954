/*
 * Raw Func1 singleton that casts each element to Plugin and returns what
 * NotificationService.showFromErrorFilter gives for it. Because Func1 is raw, the result is typed
 * Object.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 从错误状态页面呈现
 *
 */
final class NotificationServiceShowFromErrorFilter implements Func1 {

    private static final NotificationServiceShowFromErrorFilter instance = new NotificationServiceShowFromErrorFilter();

    private NotificationServiceShowFromErrorFilter() {
        // Only Object's constructor runs; the constant-false print is skipped.
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Func1 create() {
        // Returns the shared stateless singleton.
        return instance;
    }

    @Override
    public Object call(Object plugin) {
        // Casts to Plugin; elements of any other type throw ClassCastException here.
        return NotificationService.showFromErrorFilter((Plugin) plugin);
    }

}
