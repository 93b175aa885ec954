/*
 * Puts a GestureDetector on the plugin's view and feeds it every touch. The detector's down and
 * confirmed single-tap callbacks are forwarded to the app's NotificationService as onGestureStart
 * and onGestureSingleTab. Without a view, nothing is set up.
 */
package com.nd.sdp.ele.android.video.plugins.entry;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The player's base layer: it takes the touches on the video area and reports them as gestures
 * (start of a touch, single tap) to the other plugins, which show or hide their bars.
 */
public class EntryPlugin extends VideoPlugin {

    private GestureDetector mGestureDetector;

    public EntryPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        View view = getView();
        if (view == null) {
            return;
        }
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                NotificationService service = NotificationService.get(getAppId());
                if (service != null) {
                    service.onGestureStart(e);
                }
                // Returning true from onDown is what makes the detector keep following the
                // gesture, so taps can be reported at all.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The detector calls this only after the double-tap timeout passes with no second
                // tap, so a tap is reported with a short delay.
                NotificationService service = NotificationService.get(getAppId());
                if (service != null) {
                    service.onGestureSingleTab(e);
                }
                return true;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result becomes the listener's result, so a consumed touch is not
                // passed on to the view's own handling.
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }
}
