package com.nd.sdp.ele.android.video;

import android.view.MotionEvent;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.util.List;

/**
 * Base of the video player's plugins: shortcuts to the player, and every player event as an
 * overridable callback (all do nothing here). The "onBefore" callbacks may cancel the action by
 * returning true.
 */
public abstract class VideoPlugin extends Plugin implements OnContentLoadingListener {

    /**
     * Subclasses share this tag, so their log lines read "VideoPlugin" unless they declare their
     * own.
     */
    protected static final String TAG = VideoPlugin.class.getSimpleName();

    public VideoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public VideoPlayer getVideoPlayer() {
        // Every shortcut below goes through this, so each one needs the plugin context to hold the
        // VideoPlayer.
        return getPluginContext().<VideoPlayer>get();
    }

    /**
     * The video being played, or null before one was chosen.
     */
    public Video getVideo() {
        return getVideoPlayer().getActiveVideo();
    }

    public long getTime() {
        return getVideoPlayer().getTime();
    }

    public long getLength() {
        return getVideoPlayer().getLength();
    }

    public void play() {
        getVideoPlayer().play();
    }

    public void pause() {
        getVideoPlayer().pause();
    }

    /**
     * Moves playback to the position (ms); the position, or -1 when a plugin cancelled it.
     */
    public long seekTo(long position) {
        return getVideoPlayer().seekTo(position);
    }

    public View findViewById(int id) {
        View view = getView();
        // Null while the plugin has no view, so callers must check the result.
        return view == null ? null : view.findViewById(id);
    }

    // ---------------------------------------------------------------- content

    @Override
    public void onContentLoadingStart() {
    }

    /**
     * Reached through NotificationService, which posts it to the plugin's view when there is one,
     * so it runs after the event was sent.
     */
    @Override
    public void onContentLoadingComplete(List<Video> videos) {
    }

    @Override
    public void onContentLoadingFailed(Exception e) {
    }

    /**
     * The videos were checked; the list holds the playable ones.
     */
    public void onCheckEnd(List<Video> videos) {
    }

    public void onReload(List<Video> videos) {
    }

    // ---------------------------------------------------------------- playback

    public boolean onBeforeVideoPlay(Video video, long position) {
        // False lets the play go on. NotificationService asks every plugin and ORs the answers, so
        // one true cancels it for all.
        return false;
    }

    public void onAfterVideoPlay(Video video, long position) {
    }

    public void onVideoPrepare(VideoState videoState) {
    }

    /**
     * The same OR rule as onBeforeVideoPlay applies: any true stops the start.
     */
    public boolean onBeforeVideoPlayStart() {
        return false;
    }

    public void onVideoPlayStart() {
    }

    /**
     * Playback waits for data; the value is the buffered share when known.
     */
    public void onVideoLoading(float position) {
    }

    public void onVideoLoadingRate(float rate) {
    }

    /**
     * The playing position moved (about every 300 ms while playing).
     */
    public void onVideoPositionChanged() {
    }

    public boolean onBeforeVideoSeek(long position) {
        // Any plugin returning true cancels the seek, and seekTo then gives -1.
        return false;
    }

    public void onVideoSeek(long position) {
    }

    public boolean onBeforeVideoPause() {
        return false;
    }

    public void onVideoPause() {
    }

    /**
     * Called directly on the caller's thread rather than posted to the view, as are onPlayError,
     * onPlayErrorFinish and onVideoPlayerStop.
     */
    public void onVideoFinish(VideoState videoState) {
    }

    public void onPlayError(VideoState videoState, ErrorInfo errorInfo) {
    }

    public void onPlayErrorFinish(ErrorInfo errorInfo) {
    }

    public void onVideoPlayerStop() {
    }

    // ---------------------------------------------------------------- volume and gestures

    public void onVolumeChangeStart(int volume) {
    }

    public void onVolumeChange(int volume) {
    }

    public void onVolumeChangeEnd() {
    }

    public void onGestureStart(MotionEvent event) {
    }

    public void onGestureSingleTab(MotionEvent event) {
    }

    /**
     * Asked before the player closes; true keeps it open for now.
     */
    public boolean onBeforeAppDestroy() {
        // One plugin returning true keeps the player open, whatever the others answer.
        return false;
    }
}
