/*
 * Drives the frame animation of the audio background image from player events. onCreated takes the
 * AnimationDrawable from the iv_audio_background view; playback start runs it only when the
 * current track state holds no video; pause, finish and unload stop it. Each handler calls the
 * superclass first and checks for null and the running state, so repeated events neither restart
 * nor double-stop the animation.
 */
package com.nd.hy.android.course.plugins.video;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.engine.model.TrackState;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.entry.ContentPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class CourseContentPlugin extends ContentPlugin {

    private AnimationDrawable bgAnimation;

    public CourseContentPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        ImageView mIvAudioBg = (ImageView) findViewById(R.id.iv_audio_background);
        // A view with no drawable leaves bgAnimation null, which turns every handler below into a
        // no-op; a drawable that is not an AnimationDrawable fails this cast.
        bgAnimation = (AnimationDrawable) mIvAudioBg.getDrawable();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        if (bgAnimation != null && !bgAnimation.isRunning() &&
                !TrackState.containVideo(getVideoPlayer().getVideoEngine().getTrackState())) {
            bgAnimation.start();
        }
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        if (bgAnimation != null && bgAnimation.isRunning()) {
            bgAnimation.stop();
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        if (bgAnimation != null && bgAnimation.isRunning()) {
            bgAnimation.stop();
        }
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        super.onVideoFinish(videoState);
        if (bgAnimation != null && bgAnimation.isRunning()) {
            bgAnimation.stop();
        }
    }
}
