/*
 * Raw Func1 singleton that casts each element to VideoPlugin and returns
 * NotificationService.toShowFromErrorListener for it. Going by the cast, its input must already be
 * VideoPlugin, not just Plugin.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 从错误状态页面呈现
 *
 */
final class NotificationServiceShowFromErrorListenerCast implements Func1 {

    private static final NotificationServiceShowFromErrorListenerCast instance = new NotificationServiceShowFromErrorListenerCast();

    private NotificationServiceShowFromErrorListenerCast() {
        // Only Object's constructor runs; the branch below has a constant-false condition.
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Func1 create() {
        // Stateless; the same instance is returned every time.
        return instance;
    }

    @Override
    public Object call(Object plugin) {
        // Casts to VideoPlugin and forwards to the onShowFromError$20 handler, not $19.
        return NotificationService.toShowFromErrorListener((VideoPlugin) plugin);
    }

}
