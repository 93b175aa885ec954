/*
 * Opens the exam full-screen video activity from the full-screen button, but only after playback
 * has started. mIsVideoPlayStart is set by onVideoPlayStart and is never cleared in this class.
 */
package com.nd.hy.android.ele.exam.media.view.plugin;

import android.view.View;

import com.nd.hy.android.ele.exam.media.utils.FastClickUtil;
import com.nd.hy.android.ele.exam.media.view.ExamVideoFullScreenActivity;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.plugins.FullScreenPlugin;

public class ExamFullScreenPlugin extends FullScreenPlugin {
    private boolean mIsVideoPlayStart;

    public ExamFullScreenPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onClick(View v) {
        if (!mIsVideoPlayStart || FastClickUtil.isFastDoubleClick()) {
            return;
        }
        // finish is called on the current player before the full-screen activity is launched. The
        // click is dropped earlier when FastClickUtil reports a fast double click.
        getVideoPlayer().finish();
        ExamVideoFullScreenActivity.launch(getContext(), 0);
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        mIsVideoPlayStart = true;
    }

}
