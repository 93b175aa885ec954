/*
 * Runnable that captures a plugin and a VideoState at creation and passes both to
 * NotificationService.notifyVideoPrepare when run. Since both are final, a change of state between
 * creation and run is not seen unless the same VideoState object was changed.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频准备的时候
 *
 */
final class NotificationServiceVideoPrepare implements Runnable {

    private final VideoPlugin plugin;
    /**
     * The state is captured when the task is created, so the handler sees that snapshot reference,
     * not whatever is current when run() executes.
     */
    private final VideoState state;

    private NotificationServiceVideoPrepare(VideoPlugin plugin, VideoState state) {
        this.plugin = plugin;
        this.state = state;
        // Boolean.FALSE is always false; this block never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A new task per prepare event; neither argument is checked for null.
     */
    public static Runnable create(VideoPlugin plugin, VideoState state) {
        return new NotificationServiceVideoPrepare(plugin, state);
    }

    @Override
    public void run() {
        NotificationService.notifyVideoPrepare(plugin, state);
    }

}
