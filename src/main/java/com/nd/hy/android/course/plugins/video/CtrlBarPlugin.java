/*
 * Connects three optional views to the video player: the button toggles play and pause, player
 * callbacks refresh the button image and the bar, and dragging previews a time and seeks on
 * release. The bar works in whole seconds while the player uses milliseconds, so each hand-off
 * divides or multiplies by 1000. mTracking blocks position updates while a finger holds the thumb.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.course.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Control bar of the video player: a play/pause button, the seek bar and the time played out of
 * the length. Subclasses add what their page needs (trial limits, seek requests).
 */
public class CtrlBarPlugin extends VideoPlugin implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    protected ImageButton mBtnCtrl;
    protected SeekBar mSbVideo;
    protected TextView mTvTime;

    private boolean mTracking;

    public CtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnCtrl = (ImageButton) findViewById(R.id.btn_ctrl);
        mSbVideo = (SeekBar) findViewById(R.id.sb_video);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        // Views missing from the layout are left null, so listeners go only on views that were
        // found, and every later update checks for null too.
        if (mBtnCtrl != null) {
            mBtnCtrl.setOnClickListener(this);
        }
        if (mSbVideo != null) {
            mSbVideo.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Any state other than Playing, including paused or finished, starts play.
        if (getVideoPlayer().getVideoState() == VideoState.Playing) {
            pause();
        } else {
            play();
        }
    }

    @Override
    public void onVideoPlayStart() {
        updateCtrl(true);
        updateProgress();
    }

    @Override
    public void onVideoPause() {
        updateCtrl(false);
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        updateCtrl(false);
        if (mSbVideo != null) {
            // Puts the thumb at the end when the video finishes, whatever the last reported
            // position was.
            mSbVideo.setProgress(mSbVideo.getMax());
        }
    }

    @Override
    public void onVideoPositionChanged() {
        updateProgress();
    }

    private void updateCtrl(boolean playing) {
        if (mBtnCtrl != null) {
            mBtnCtrl.setSelected(playing);
            mBtnCtrl.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    private void updateProgress() {
        if (mTracking) {
            return;
        }
        long time = getTime();
        long length = getLength();
        if (mSbVideo != null) {
            // Max and progress are whole seconds, truncated: a length of 125,900 ms and a time of
            // 61,400 ms give max 125 and progress 61, while the label below still uses the exact
            // milliseconds.
            mSbVideo.setMax((int) (length / 1000));
            mSbVideo.setProgress((int) (time / 1000));
        }
        if (mTvTime != null) {
            mTvTime.setText(TimeUtils.millisToString(time, false) + " / " + TimeUtils.millisToString(length, false));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mTvTime != null) {
            // During a drag the label shows the thumb's second turned back into milliseconds, e.g.
            // progress 61 reads as 61,000 ms, while the length part stays the player's own value.
            mTvTime.setText(TimeUtils.millisToString(progress * 1000L, false) + " / "
                    + TimeUtils.millisToString(getLength(), false));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTracking = false;
        // Seeks only on release, to the thumb's second times 1000, so any sub-second part of a
        // position is dropped.
        seekTo(seekBar.getProgress() * 1000L);
    }

    /**
     * Plays the current video again from the start and then goes to position (milliseconds),
     * after it has finished.
     */
    public void replay(long position) {
        if (getVideoPlayer() != null && getVideo() != null) {
            getVideoPlayer().play(getVideo(), position);
        }
    }
}
