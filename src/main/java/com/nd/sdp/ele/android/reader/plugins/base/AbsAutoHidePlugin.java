/*
 * Gives a group of plugins a shared auto-hide: ids of live instances sit in one static list, each
 * instance has its own timer handler, and a toggle shows every plugin in the group if none is
 * visible or hides them all otherwise. Because every instance receives the same tap or resume,
 * sLoopCount counts those calls and acts only when it reaches the list size, so one round of calls
 * produces one action. Timers start on create, stop on pause, and are cleared on unload.
 */
package com.nd.sdp.ele.android.reader.plugins.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.OnGestureListener;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class AbsAutoHidePlugin extends ReaderPlugin implements OnGestureListener {
    /**
     * Shared by all instances; holds each plugin id at most once, and its size sets the length of
     * a counting round.
     */
    private static final List<String> sAutoHidePluginList = new ArrayList<String>();
    /**
     * Calls to onResume or onGestureSingleTapUp since the last action; both paths share the same
     * counter.
     */
    private static int sLoopCount = 0;
    private static int AUTO_HIDE_EVENT = 1;

    private Handler mAutoHideHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Acts only while some plugin in the group is visible, so a firing timer hides the
                // group and is ignored when everything is already hidden.
                if (getPluginContext().getPluginManager() != null && hasVisible()) {
                    handlerTimerEvent();
                }
            }
            catch (Exception e) {

            }
        }
    };

    public AbsAutoHidePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        // Duplicate ids are skipped, so the list size equals the number of distinct ids.
        if (!sAutoHidePluginList.contains(getId())) {
            sAutoHidePluginList.add(getId());
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        restartAutoHideTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the id shrinks the round length used by both counters.
        sAutoHidePluginList.remove(getId());
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoHideTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With three plugins, the third onResume restarts that instance's timer and resets the
        // count; the other two instances keep the timers stopped in onPause.
        if (sAutoHidePluginList.size() > 0) {
            sLoopCount++;
            if (sLoopCount >= sAutoHidePluginList.size()) {
                restartAutoHideTimer();
                sLoopCount = 0;
            }
        }
    }

    private void handlerTimerEvent() {
        // If any plugin is visible, all are hidden and no timer is set; if none is visible, all
        // are shown and the timer restarts so they hide again.
        boolean isVisible = hasVisible();
        togglePluginState(!isVisible);
        if (!isVisible) {
            restartAutoHideTimer();
        }
    }

    private boolean hasVisible() {
        // Ids with no plugin in the manager are skipped.
        for (String id : sAutoHidePluginList) {
            Plugin plugin = getPluginContext().getPluginManager().getPlugin(id);
            if (plugin != null) {
                if (plugin.isVisible()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void togglePluginState(boolean isVisible) {
        for (String id : sAutoHidePluginList) {
            Plugin plugin = getPluginContext().getPluginManager().getPlugin(id);
            if (plugin != null) {
                if (isVisible) {
                    plugin.show();
                }
                else {
                    plugin.hide();
                }
            }
        }
    }

    /**
     * 重新启动定时器
     */
    protected void restartAutoHideTimer() {
        // Stopping first leaves at most one pending event per instance.
        stopAutoHideTimer();
        mAutoHideHandler.sendEmptyMessageDelayed(AUTO_HIDE_EVENT, 4000L);
    }

    /**
     * 停止定时器
     */
    protected void stopAutoHideTimer() {
        mAutoHideHandler.removeMessages(AUTO_HIDE_EVENT);
    }

    @Override
    public void onUnLoad() {
        stopAutoHideTimer();
        // Clears the shared list for every instance, not only this one.
        sAutoHidePluginList.clear();
    }

    @Override
    public void onGestureSingleTapUp(MotionEvent event) {
        if (sAutoHidePluginList.size() > 0) {
            // Each instance stops its own timer on every tap, but only the call that completes the
            // round toggles; with two plugins, the second call toggles and resets the count to 0.
            stopAutoHideTimer();
            sLoopCount++;
            if (sLoopCount >= sAutoHidePluginList.size()) {
                handlerTimerEvent();
                sLoopCount = 0;
            }
            Log.v("LOOPER", "sLoopCount = " + sLoopCount + " SIZE = "
                            + sAutoHidePluginList.size());
        }
    }
}
