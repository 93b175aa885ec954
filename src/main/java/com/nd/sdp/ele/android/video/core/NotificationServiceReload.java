/*
 * Action1 over VideoPlugin that carries a raw List given at creation. For each plugin it is called
 * with, it passes that list and the plugin to NotificationService.notifyReload, so every plugin in
 * one pass gets the same list object.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

/**
 * 重新加载时
 *
 */
final class NotificationServiceReload implements Action1<VideoPlugin> {

    private final List plugins;

    private NotificationServiceReload(List plugins) {
        // The list reference is kept as given, so later changes made to that list are seen when
        // call() runs.
        this.plugins = plugins;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The raw List gives no element type; nothing here checks what it holds.
     */
    public static Action1<VideoPlugin> create(List plugins) {
        return new NotificationServiceReload(plugins);
    }

    @Override
    public void call(VideoPlugin plugin) {
        // The list is passed first and the current plugin second.
        NotificationService.notifyReload(plugins, plugin);
    }

}
