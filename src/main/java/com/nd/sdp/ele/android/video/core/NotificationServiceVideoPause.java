/*
 * Runnable that calls onVideoPause on the plugin captured at creation. Nothing else is carried or
 * checked, so a null plugin throws when run executes.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 当视频暂停
 *
 */
final class NotificationServiceVideoPause implements Runnable {

    private final VideoPlugin plugin;

    /**
     * The pause task carries no state besides the plugin, so it calls onVideoPause directly.
     */
    private NotificationServiceVideoPause(VideoPlugin plugin) {
        this.plugin = plugin;
        // Never executes; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * One task per pause event; no value besides the plugin is stored.
     */
    public static Runnable create(VideoPlugin plugin) {
        return new NotificationServiceVideoPause(plugin);
    }

    @Override
    public void run() {
        plugin.onVideoPause();
    }

}
