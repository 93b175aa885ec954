/*
 * Toggles playback from a click on the play button, or on the whole plugin view when the layout
 * has no such button. The button shows itself on pause and finish and hides itself on play start.
 */
package com.nd.sdp.ele.android.video.plugins.overlay;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The big play button over the picture: shown while paused or finished, hidden while playing.
 * A click plays, pauses or (after the end) replays.
 */
public class PlayCtrlPlugin extends VideoPlugin implements View.OnClickListener {

    protected View mBtnPlay;

    public PlayCtrlPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnPlay = findViewById(R.id.btn_play);
        if (mBtnPlay != null) {
            mBtnPlay.setOnClickListener(this);
        } else if (getView() != null) {
            getView().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        VideoState state = getVideoPlayer().getVideoState();
        // Every state other than Playing, such as Pause, Finish or Idle, leads to play(), so a
        // click after Finish also calls play().
        if (state == VideoState.Playing) {
            pause();
        } else {
            play();
        }
    }

    @Override
    public void onVideoPlayStart() {
        hide();
    }

    @Override
    public void onVideoPause() {
        show();
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        // The button is shown again at the end so the video can be started from it.
        show();
    }
}
