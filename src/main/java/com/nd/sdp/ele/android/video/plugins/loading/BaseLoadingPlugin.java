/*
 * Switches the indicator purely from player callbacks. Loading start, a new video, prepare and
 * loading show it. Play start, position updates, pause, finish, errors, failed loading and an
 * empty video list hide it. Each callback sets the visibility outright, so the last event decides.
 */
package com.nd.sdp.ele.android.video.plugins.loading;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The loading indicator: visible while the videos load, the engine prepares or playback waits for
 * data; hidden while playing, paused, finished or failed.
 */
public class BaseLoadingPlugin extends VideoPlugin {

    public BaseLoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onContentLoadingStart() {
        show();
    }

    @Override
    public void onContentLoadingFailed(Exception e) {
        hide();
    }

    @Override
    public void onAfterVideoPlay(Video video, long position) {
        show();
    }

    @Override
    public void onVideoPrepare(VideoState videoState) {
        show();
    }

    @Override
    public void onVideoLoading(float position) {
        show();
    }

    @Override
    public void onVideoPlayStart() {
        hide();
    }

    @Override
    public void onVideoPositionChanged() {
        // A position update means playback is moving, and the visibility check avoids calling hide
        // on every update.
        if (isVisible()) {
            hide();
        }
    }

    @Override
    public void onVideoPause() {
        hide();
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        hide();
    }

    @Override
    public void onPlayError(VideoState videoState, ErrorInfo errorInfo) {
        hide();
    }

    @Override
    public void onCheckEnd(List<Video> videos) {
        // A null or empty list hides the indicator shown at loading start. A non-empty list leaves
        // it as it is for the prepare callbacks that follow.
        if (videos == null || videos.isEmpty()) {
            hide();
        }
    }
}
