/*
 * Raw Func1 singleton that casts each element to Plugin and returns what
 * NotificationService.videoPlayerStopFilter gives for it. The value is typed Object because Func1
 * is raw, so any use of the result needs its own cast.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * Handles each plugin when the video player stops.
 *
 */
final class NotificationServiceVideoPlayerStopFilter implements Func1 {

    /**
     * Singleton Instance.
     */
    private static final NotificationServiceVideoPlayerStopFilter instance = new NotificationServiceVideoPlayerStopFilter();

    /**
     * Private Default Constructor.
     */
    private NotificationServiceVideoPlayerStopFilter() {
        // Only Object's constructor runs; the branch is skipped, so building the singleton has no
        // side effect.
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Factory Method.
     */
    public static Func1 create() {
        // Stateless, so every call returns the same shared instance.
        return instance;
    }

    @Override
    public Object call(Object plugin) {
        // Because the Func1 is raw, the argument is cast at run time; a non-Plugin input throws
        // ClassCastException.
        return NotificationService.videoPlayerStopFilter((Plugin) plugin);
    }

}
