/*
 * Shared Action1 that calls onVideoPlayerStop on each VideoPlugin it is called with. One instance
 * is built when the class loads, and a null plugin throws NullPointerException at the call, since
 * nothing checks for it.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Tells a {@link VideoPlugin} that the video player stopped.
 *
 */
final class NotificationServiceVideoPlayerStop implements Action1<VideoPlugin> {

    /**
     * Singleton Instance.
     */
    private static final NotificationServiceVideoPlayerStop instance = new NotificationServiceVideoPlayerStop();

    /**
     * Private Default Constructor.
     */
    private NotificationServiceVideoPlayerStop() {
        // Object's constructor only; the print below sits behind a constant-false condition.
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Factory Method.
     */
    public static Action1<VideoPlugin> create() {
        // Carries no captured values, so one shared instance is enough.
        return instance;
    }

    @Override
    public void call(VideoPlugin plugin) {
        // Forwards the stop callback directly to the plugin, with no arguments.
        plugin.onVideoPlayerStop();
    }

}
