/*
 * Picks the answered-question overlay layout and fills in the plugin's placement entry for the
 * current screen mode. In full screen the overlay is a centred modal panel with a resource-defined
 * width and wrapped height. Otherwise it is a non-modal layer that fills the parent from the
 * top-left.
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
 * 问题已回答提示器
 */
public class QuestionAnsweredIndicator extends AbsIndicator {
    public QuestionAnsweredIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Besides the fields QuestionAnswerIndicator sets, this one also sets relativeToContext: false
     * for the full-screen panel and true for the embedded layer. Every field is rewritten on each
     * call, so no value from the other mode carries over.
     */
    @Override
    public int genLayoutId(Plugin plugin) {
        int layoutId;
        if (plugin.getPluginContext().isFullScreen()) {
            layoutId = R.layout.plt_vd_exercise_answered_large;
            PluginEntry pluginEntry = plugin.getPluginEntry();
            pluginEntry.width = plugin.getPluginContext().getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_exercise_common_width);
            pluginEntry.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            pluginEntry.gravity = Gravity.CENTER;
            pluginEntry.modal = true;
            pluginEntry.relativeToContext = false;
        } else {
            layoutId = R.layout.plt_vd_exercise_answered;
            PluginEntry pluginEntry = plugin.getPluginEntry();
            pluginEntry.width = ViewGroup.LayoutParams.MATCH_PARENT;
            pluginEntry.height = ViewGroup.LayoutParams.MATCH_PARENT;
            pluginEntry.gravity = Gravity.LEFT | Gravity.TOP;
            pluginEntry.modal = false;
            pluginEntry.relativeToContext = true;
        }
        return layoutId;
    }

    /**
     * Returns true regardless of the plugin passed in.
     */
    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
