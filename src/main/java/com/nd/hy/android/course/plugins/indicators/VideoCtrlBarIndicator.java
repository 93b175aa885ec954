/*
 * Picks the video control bar layout from the plugin context: the large variant in full screen,
 * otherwise the normal one, and keeps the bar visible on mode change.
 */
package com.nd.hy.android.course.plugins.indicators;

import com.nd.hy.android.course.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;

public class VideoCtrlBarIndicator extends AbsIndicator {

    @Override
    public int genLayoutId(Plugin plugin) {
        if (plugin.getPluginContext().isFullScreen()) {
            return R.layout.course_video_ctrl_bar_large;
        }
        return R.layout.course_video_ctrl_bar;
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
