/*
 * On each position change, shows the text that this app id's shared subtitle player gives for the
 * current time, and clears the label when the video finishes.
 */
package com.nd.sdp.ele.android.video.plugins.subtitle;

import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows the subtitle line of the playing time under the picture.
 */
public class SubtitlePlugin extends VideoPlugin {

    protected TextView mTvSubTitle;

    public SubtitlePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvSubTitle = (TextView) findViewById(R.id.tv_subtitle);
    }

    @Override
    public void onVideoPositionChanged() {
        if (mTvSubTitle != null) {
            // get creates an empty player if none exists yet for the app id. In that case there
            // are no cues and the label shows "".
            mTvSubTitle.setText(SubtitlePlayer.get(getAppId()).getText(getTime()));
        }
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        if (mTvSubTitle != null) {
            // Clearing keeps the last cue from staying on screen after playback ends.
            mTvSubTitle.setText("");
        }
    }
}
