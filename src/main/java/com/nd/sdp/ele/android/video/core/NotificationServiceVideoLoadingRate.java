/*
 * Runnable that captures a plugin and a float buffer rate at creation and hands both to
 * NotificationService.notifyVideoLoadingRate when run. The rate is passed on unchanged, without
 * any range check.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 当视频缓冲区变化的时候
 *
 */
final class NotificationServiceVideoLoadingRate implements Runnable {

    private final VideoPlugin plugin;
    /**
     * The buffer rate is captured once; a later change needs a new task from create().
     */
    private final float rate;

    private NotificationServiceVideoLoadingRate(VideoPlugin plugin, float rate) {
        this.plugin = plugin;
        this.rate = rate;
        // Boolean.FALSE always unboxes to false, so nothing prints.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A fresh task on each call; the plugin may be null here and would only be passed on.
     */
    public static Runnable create(VideoPlugin plugin, float rate) {
        return new NotificationServiceVideoLoadingRate(plugin, rate);
    }

    @Override
    public void run() {
        NotificationService.notifyVideoLoadingRate(plugin, rate);
    }

}
