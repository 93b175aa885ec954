/*
 * Raw Func1 singleton that casts each element to VideoPlugin and returns what
 * NotificationService.showFromErrorListenerFilter gives for it. Because Func1 is raw, the result
 * is typed Object.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 从错误状态页面呈现
 *
 */
final class NotificationServiceShowFromErrorListenerFilter implements Func1 {

    private static final NotificationServiceShowFromErrorListenerFilter instance = new NotificationServiceShowFromErrorListenerFilter();

    private NotificationServiceShowFromErrorListenerFilter() {
        // Object's constructor only; the branch below never executes, so building the singleton
        // has no side effect.
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Func1 create() {
        // Stateless; the shared instance is returned.
        return instance;
    }

    @Override
    public Object call(Object plugin) {
        // Unlike NotificationServiceShowFromErrorFilter, this casts to VideoPlugin, so a plain
        // Plugin throws ClassCastException.
        return NotificationService.showFromErrorListenerFilter((VideoPlugin) plugin);
    }

}
