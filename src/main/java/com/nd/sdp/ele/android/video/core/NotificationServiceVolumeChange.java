/*
 * Runnable that captures a plugin and an int volume at creation and passes both to
 * NotificationService.notifyVolumeChange when run. The volume is forwarded without any range
 * check.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 当音量变化的时候
 */
final class NotificationServiceVolumeChange implements Runnable {

    /**
     * Captures the same pair as the volume-change-start task, but forwards it to the
     * onVolumeChange handler instead.
     */
    private final VideoPlugin plugin;
    private final int volume;

    private NotificationServiceVolumeChange(VideoPlugin plugin, int volume) {
        this.plugin = plugin;
        this.volume = volume;
        // Never runs because Boolean.FALSE is always false; it exists only to reference Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A new task per volume step, so a quick series of changes yields one task per value.
     */
    public static Runnable create(VideoPlugin plugin, int volume) {
        return new NotificationServiceVolumeChange(plugin, volume);
    }

    @Override
    public void run() {
        NotificationService.notifyVolumeChange(plugin, volume);
    }

}
