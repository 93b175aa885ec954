/*
 * Extends the audio control bar for exam use. The inherited mSbVideo control is disabled when the
 * plugin is created. Once playback starts, it is enabled again, mBtnCtrl is shown and the
 * pb_loading spinner is hidden. onCreated must run before onVideoPlayStart, because the latter
 * uses the mCpLoading view that onCreated looks up.
 */
package com.nd.hy.android.ele.exam.media.view.plugin;

import android.view.View;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.plugins.bar.AudioCtrlBarPlugin;

public class ExamAudioCtrBarPlugin extends AudioCtrlBarPlugin {
    CircularProgressBar mCpLoading;

    public ExamAudioCtrBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mCpLoading = (CircularProgressBar) findViewById(com.nd.hy.ele.exam.media.R.id.pb_loading);
        mSbVideo.setEnabled(false);
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        mCpLoading.setVisibility(View.GONE);
        mBtnCtrl.setVisibility(View.VISIBLE);
        mSbVideo.setEnabled(true);
    }

}
