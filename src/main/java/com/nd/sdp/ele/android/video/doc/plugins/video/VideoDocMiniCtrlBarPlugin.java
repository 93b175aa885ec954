/*
 * Keeps a compact playback bar in step with the video. On creation and on each position change, it
 * sets a seek bar to whole seconds of the player's length and time and writes a "current / total"
 * label. The views are looked up in onCreated, so position updates that arrive earlier only
 * refresh what already exists.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.text.SpannableStringBuilder;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.sdp.ele.android.video.tools.StringFormat;

public class VideoDocMiniCtrlBarPlugin extends VideoPlugin{

    private TextView mTvTime;
    private SeekBar mSbVideo;

    public VideoDocMiniCtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }


    @Override
    public void onCreated() {
        super.onCreated();
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mSbVideo = (SeekBar) findViewById(R.id.sb_video);

        // Millisecond values are truncated to whole seconds before the int cast, so a 125,500 ms
        // video gives a max of 125.
        mSbVideo.setMax((int) (getVideoPlayer().getLength() / 1000));
        mSbVideo.setProgress((int) (getVideoPlayer().getTime() / 1000));
        setTime(getTime());
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        if(mSbVideo != null){
            mSbVideo.setMax((int) (getVideoPlayer().getLength() / 1000));
            mSbVideo.setProgress((int) (getVideoPlayer().getTime()/1000));
        }
        setTime(getTime());
    }

    /**
     * Formats the given time and the plugin's length with TimeUtils and joins them with " / "
     * through StringFormat; does nothing until onCreated has found the label.
     */
    private void setTime(long time) {
        if (mTvTime != null) {
            String currentTime = TimeUtils.millisToString(time, false);
            String totalLength = TimeUtils.millisToString(getLength(), false);

            SpannableStringBuilder value = StringFormat.formatTime(getContext(),currentTime, totalLength, " / ");

            mTvTime.setText(value);
        }
    }
}
