/*
 * Runnable that captures a plugin and an int volume at creation and hands both to
 * NotificationService.notifyVolumeChangeStart when run. The volume is not checked or clamped, so
 * callers decide its range.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 音量更改的开始
 *
 */
final class NotificationServiceVolumeChangeStart implements Runnable {

    /**
     * Holds the plugin and volume captured at creation; run() passes them unchanged to
     * NotificationService.
     */
    private final VideoPlugin plugin;
    private final int volume;

    private NotificationServiceVolumeChangeStart(VideoPlugin plugin, int volume) {
        this.plugin = plugin;
        this.volume = volume;
        // Boolean.FALSE unboxes to false, so this block never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * One task per change start; the plugin is stored without a null check.
     */
    public static Runnable create(VideoPlugin plugin, int volume) {
        return new NotificationServiceVolumeChangeStart(plugin, volume);
    }

    @Override
    public void run() {
        NotificationService.notifyVolumeChangeStart(plugin, volume);
    }

}
