/*
 * Runnable that stores a plugin and a long position at creation and hands both to
 * NotificationService.notifyVideoSeek when run. The position is not clamped or converted here.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 当视频跳转的时候
 *
 */
final class NotificationServiceVideoSeek implements Runnable {

    private final VideoPlugin plugin;
    /**
     * The seek position is a long captured at creation and forwarded as given.
     */
    private final long position;

    private NotificationServiceVideoSeek(VideoPlugin plugin, long position) {
        this.plugin = plugin;
        this.position = position;
        // This block is unreachable at run time because the condition is Boolean.FALSE.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * One task per seek; negative or very large positions are stored unchanged.
     */
    public static Runnable create(VideoPlugin plugin, long position) {
        return new NotificationServiceVideoSeek(plugin, position);
    }

    @Override
    public void run() {
        NotificationService.notifyVideoSeek(plugin, position);
    }

}
