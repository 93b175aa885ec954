package com.nd.sdp.ele.android.video.core;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * Handles each plugin when the video player stops.
 *
 */
final class NotificationServiceLambda24 implements Func1 {

    /**
     * Singleton Instance.
     */
    private static final NotificationServiceLambda24 instance = new NotificationServiceLambda24();

    /**
     * Private Default Constructor.
     */
    private NotificationServiceLambda24() {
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
        return NotificationService._lambda$onVideoPlayerStop$17((Plugin) plugin);
    }

}
