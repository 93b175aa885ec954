/*
 * Runnable that holds a plugin and a MotionEvent from creation and forwards both to
 * NotificationService.notifyGestureStart when run. The event is held by reference, so whatever
 * state it has when run executes is what gets forwarded.
 */
package com.nd.sdp.ele.android.video.core;

import android.view.MotionEvent;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 手势开始
 *
 */
final class NotificationServiceGestureStart implements Runnable {

    private final VideoPlugin plugin;

    /**
     * The MotionEvent reference is kept as given; it is not copied here.
     */
    private final MotionEvent event;

    private NotificationServiceGestureStart(VideoPlugin plugin, MotionEvent event) {
        this.plugin = plugin;
        this.event = event;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new task per gesture; the arguments are stored without checks, null included.
     */
    public static Runnable create(VideoPlugin plugin, MotionEvent event) {
        return new NotificationServiceGestureStart(plugin, event);
    }

    @Override
    public void run() {
        // The plugin and event are forwarded to the onGestureStart handler when the task runs.
        NotificationService.notifyGestureStart(plugin, event);
    }

}
