package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Tells a {@link VideoPlugin} that the video player stopped.
 *
 */
final class NotificationServiceLambda25 implements Action1<VideoPlugin> {

    /**
     * Singleton Instance.
     */
    private static final NotificationServiceLambda25 instance = new NotificationServiceLambda25();

    /**
     * Private Default Constructor.
     */
    private NotificationServiceLambda25() {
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
