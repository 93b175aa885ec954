/*
 * Runnable that calls onVideoPlayStart on the plugin it was created with. It holds no other data,
 * and a null plugin would throw when run executes.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 开始正式播放视频
 *
 */
final class NotificationServiceVideoPlayStart implements Runnable {

    private final VideoPlugin plugin;

    /**
     * Calls the plugin directly instead of going through NotificationService, since there is
     * nothing to pass.
     */
    private NotificationServiceVideoPlayStart(VideoPlugin plugin) {
        this.plugin = plugin;
        // Dead branch kept only for the Hack reference.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A new task per call; the plugin is stored without a null check.
     */
    public static Runnable create(VideoPlugin plugin) {
        return new NotificationServiceVideoPlayStart(plugin);
    }

    @Override
    public void run() {
        plugin.onVideoPlayStart();
    }

}
