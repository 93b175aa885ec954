/*
 * Gives a group of plugins a shared show and hide behaviour through one static list of ids. A tap
 * or timer acts on every registered plugin at once: if any is visible, it hides them all, and
 * otherwise it shows them all. The shared counter sLoopCount lets only the call that reaches the
 * list size act, so one round of tap or resume calls across the instances toggles once. Each
 * instance owns a Handler whose message fires 4000 ms after restartAutoHideTimer.
 */
package com.nd.hy.android.reader.plugins.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.listener.OnGestureListener;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动隐藏插件基类
 */
public class AbsAutoHidePlugin extends ReaderPlugin implements OnGestureListener {

    /**
     * Static, so it is shared by every instance in the process, and ids are added without
     * duplicates.
     */
    private static final List<String> sAutoHidePluginList = new ArrayList<>();
    /**
     * Counts tap or resume calls since the last action, and is reset to 0 when it reaches the list
     * size. Example with 3 ids: the 1st and 2nd taps only cancel timers, and the 3rd toggles the
     * group.
     */
    private static int sLoopCount = 0;
    private static int AUTO_HIDE_EVENT = 1;

    public AbsAutoHidePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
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
        if (sAutoHidePluginList.size() > 0) {
            sLoopCount++;
            if (sLoopCount >= sAutoHidePluginList.size()) {
                restartAutoHideTimer();
                sLoopCount = 0;
            }
        }
    }

    private void handlerTimerEvent() {
        boolean isVisible = hasVisible();
        togglePluginState(!isVisible);
        // After showing the group the hide timer is armed, while after hiding no timer is needed.
        if (!isVisible) {
            restartAutoHideTimer();
        }
    }

    private boolean hasVisible() {
        for (String pluginId : sAutoHidePluginList) {
            Plugin plugin = getPluginContext().getPluginManager().getPlugin(pluginId);
            // Ids that the manager no longer returns are skipped.
            if (plugin == null) {
                continue;
            }
            if (plugin.isVisible())
                return true;
        }
        return false;
    }

    private void togglePluginState(boolean isVisible) {

        for (String pluginId : sAutoHidePluginList) {
            Plugin plugin = getPluginContext().getPluginManager().getPlugin(pluginId);
            if (plugin == null) {
                continue;
            }

            if (isVisible) {
                plugin.show();
            } else {
                plugin.hide();
            }
        }

    }

    /**
     * 设置自动隐藏时间
     */
    protected void restartAutoHideTimer() {
        stopAutoHideTimer();
        mAutoHideHandler.sendEmptyMessageDelayed(AUTO_HIDE_EVENT, 4000);
    }

    protected void stopAutoHideTimer() {
        // This cancels only this instance's pending message, not the timers of other group
        // members.
        mAutoHideHandler.removeMessages(AUTO_HIDE_EVENT);
    }

    @Override
    public void onUnLoad() {
        stopAutoHideTimer();
        // Clears the whole shared list, not just this id, so taps and resumes do nothing in any
        // instance until plugins register again.
        sAutoHidePluginList.clear();
    }

    @Override
    public void onGestureSingleTapUp(MotionEvent event) {
        if (sAutoHidePluginList.size() > 0) {
            stopAutoHideTimer();

            sLoopCount++;
            if (sLoopCount >= sAutoHidePluginList.size()) {
                handlerTimerEvent();
                sLoopCount = 0;
            }

            Log.v("LOOPER", "sLoopCount = "+sLoopCount+" SIZE = "+ sAutoHidePluginList.size());
        }
    }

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
                // The timer only ever hides. When nothing is visible it does nothing, and with a
                // visible member handlerTimerEvent hides all of them and does not restart the
                // timer.
                if (getPluginContext().getPluginManager() != null && hasVisible()) {
                    handlerTimerEvent();
                }
            } catch (Exception exception) {

            }
        }
    };

}
