/*
 * Chooses the overlay layout for the question-answer plugin and sets its placement entry to match
 * the screen mode. In full screen the overlay is a centred modal panel whose width comes from a
 * dimension resource and whose height wraps its content. Otherwise it is a non-modal layer that
 * fills the parent from the top-left.
 */
package com.nd.sdp.ele.android.video.exercise.indicator;

import android.view.Gravity;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.exercise.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 问题回答提示器
 */
public class QuestionAnswerIndicator extends AbsIndicator {
    public QuestionAnswerIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Besides returning the layout id, it overwrites width, height, gravity and modal in the
     * plugin's entry, so placement follows the full-screen flag as it stands at each call.
     */
    @Override
    public int genLayoutId(Plugin plugin) {
        int layoutId;
        if (plugin.getPluginContext().isFullScreen()) {
            layoutId = R.layout.plt_vd_exercise_answer_large;
            PluginEntry pluginEntry = plugin.getPluginEntry();
            pluginEntry.width = plugin.getPluginContext().getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_exercise_common_width);
            pluginEntry.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            pluginEntry.gravity = Gravity.CENTER;
            pluginEntry.modal = true;
        } else {
            layoutId = R.layout.plt_vd_exercise_answer;
            PluginEntry pluginEntry = plugin.getPluginEntry();
            pluginEntry.width = ViewGroup.LayoutParams.MATCH_PARENT;
            pluginEntry.height = ViewGroup.LayoutParams.MATCH_PARENT;
            pluginEntry.gravity = Gravity.LEFT | Gravity.TOP;
            pluginEntry.modal = false;
        }
        return layoutId;
    }

    /**
     * Returns true for every plugin.
     */
    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
