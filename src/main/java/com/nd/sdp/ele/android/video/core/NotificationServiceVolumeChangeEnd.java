/*
 * Runnable that calls onVolumeChangeEnd on the plugin captured at creation. It carries no volume,
 * and a null plugin would throw when run executes.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 音量更改结束
 *
 */
final class NotificationServiceVolumeChangeEnd implements Runnable {

    private final VideoPlugin plugin;

    private NotificationServiceVolumeChangeEnd(VideoPlugin plugin) {
        // Only the plugin is captured, because the volume-change-end callback takes no arguments.
        this.plugin = plugin;
        // Dead branch: Boolean.FALSE is always false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Allocates a new task per call.
     */
    public static Runnable create(VideoPlugin plugin) {
        return new NotificationServiceVolumeChangeEnd(plugin);
    }

    @Override
    public void run() {
        plugin.onVolumeChangeEnd();
    }

}
