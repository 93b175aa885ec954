/*
 * Controls toolbar visibility: a single tap flips it and a 4-second timer hides it. Current
 * visibility is read from the plugin with id "@+id/reader_ctrl_bar", and state changes are
 * broadcast through NotificationService to the bar plugins. The timer starts at construction, is
 * cancelled while a toolbar action runs, such as a slider drag, and restarts when the action ends.
 */
package com.nd.sdp.ele.android.reader.plugins.bar;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.ToolBar;
import com.nd.sdp.ele.android.reader.core.listener.OnGestureListener;
import com.nd.sdp.ele.android.reader.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class ToolBarPlugin extends ReaderPlugin implements OnGestureListener, OnToolBarListener, ToolBar {

    /**
     * Delay in milliseconds before the hide message fires.
     */
    private static final int AUTO_HIDE_DELAY = 4000;
    /**
     * Holds at most one pending message with what 0; when it fires, a hide is broadcast.
     */
    private Handler mAutoHideHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Does nothing if there is no plugin manager, and exceptions are swallowed so a late
            // message after teardown has no effect.
            try {
                if (getPluginContext().getPluginManager() != null) {
                    NotificationService.get(getAppId()).onToolBarStateChanged(false);
                }
            } catch (Exception e) {

            }
        }
    };

    public ToolBarPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        mAutoHideHandler.sendEmptyMessageDelayed(0, AUTO_HIDE_DELAY);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isToolBarVisible() {
        ReaderPlugin videoPlugin = (ReaderPlugin) getPluginContext().getPluginManager().getPlugin("@+id/reader_ctrl_bar");
        // A missing plugin counts as hidden, so the next tap asks for the bar to be shown.
        return videoPlugin != null ? videoPlugin.isVisible() : false;
    }

    @Override
    public void onToolBarActionStart() {
        // The timer stays cancelled for the whole action, so the bar is not hidden mid-drag.
        mAutoHideHandler.removeMessages(0);
    }

    @Override
    public void onToolBarStateChanged(boolean isShow) {

    }

    @Override
    public void onToolBarActionEnd() {
        mAutoHideHandler.removeMessages(0);
        // Removing before sending keeps a single hide message pending.
        mAutoHideHandler.sendEmptyMessageDelayed(0, AUTO_HIDE_DELAY);
    }

    @Override
    public void onGestureSingleTapUp(MotionEvent event) {
        boolean isVisible = isToolBarVisible();
        NotificationService.get(getAppId()).onToolBarStateChanged(!isVisible);
        // The timer is re-armed only when this tap shows the bar; a hiding tap leaves any pending
        // message as it is.
        if (!isVisible) {
            mAutoHideHandler.removeMessages(0);
            mAutoHideHandler.sendEmptyMessageDelayed(0, AUTO_HIDE_DELAY);
        }
    }
}
