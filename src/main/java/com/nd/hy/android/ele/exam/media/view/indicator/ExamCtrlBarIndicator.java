/*
 * Chooses the control bar layout for the video plugin frame: the large bar layout in full screen,
 * the quiz video layout otherwise, and keeps the bar visible on every mode change.
 */
package com.nd.hy.android.ele.exam.media.view.indicator;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.hy.ele.exam.media.R;

public class ExamCtrlBarIndicator extends AbsIndicator {
    @Override
    public int genLayoutId(Plugin plugin) {
        return plugin.getPluginContext().isFullScreen()
                ? R.layout.plt_vd_ctrl_bar_large : R.layout.ele_exam_quiz_video_ctrl;
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
