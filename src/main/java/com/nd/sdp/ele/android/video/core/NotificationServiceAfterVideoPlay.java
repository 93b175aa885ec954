/*
 * Runnable that captures a plugin, a video and a time when created, and passes all three to
 * NotificationService.notifyAfterVideoPlay when run. The values are final, so a later event needs
 * a new task from create rather than a reused one.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频开始播放之后
 */
final class NotificationServiceAfterVideoPlay implements Runnable {

    private final VideoPlugin plugin;
    /**
     * The constructor takes the video before the time, while run() passes plugin, video, time;
     * keep the argument order aligned with the handler.
     */
    private final long time;
    private final Video video;

    private NotificationServiceAfterVideoPlay(VideoPlugin plugin, Video video, long time) {
        this.plugin = plugin;
        this.video = video;
        this.time = time;
        // Never executes, since Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call allocates a new task. Nothing reaches the plugin until the returned Runnable is
     * run.
     */
    public static Runnable create(VideoPlugin plugin, Video video, long time) {
        return new NotificationServiceAfterVideoPlay(plugin, video, time);
    }

    @Override
    public void run() {
        NotificationService.notifyAfterVideoPlay(plugin, video, time);
    }

}
