/*
 * Runnable that captures a plugin and a float loading value at creation and passes both to
 * NotificationService.notifyVideoLoading when run. A new loading value needs a new task.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 当视频进入缓冲的时候
 *
 */
final class NotificationServiceVideoLoading implements Runnable {

    private final VideoPlugin plugin;
    /**
     * The loading value is a float captured at creation and handed to the onVideoLoading handler
     * unchanged.
     */
    private final float         loading;

    private NotificationServiceVideoLoading(VideoPlugin plugin, float loading) {
        this.plugin = plugin;
        this.loading = loading;
        // Never runs: Boolean.FALSE is always false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * One task per loading update. The float is stored as given, with no range check.
     */
    public static Runnable create(VideoPlugin plugin, float loading) {
        return new NotificationServiceVideoLoading(plugin, loading);
    }

    @Override
    public void run() {
        NotificationService.notifyVideoLoading(plugin, loading);
    }

}
