/*
 * Serializable bundle of everything a playback request needs: the video list or a single URL,
 * optional document, exercise and subtitles, the fragment host and container id, and display
 * options such as quality, scale type and mini-screen mode. Callers fill it through setters;
 * VideoPlayerActivity, for example, wraps the single URL into a one-element video list and adds
 * the FragmentManager and FrameLayout before handing it to VideoPlayerCtrl. The constructor sets
 * defaults of FitFill scaling, Standard quality, mini-screen off and an empty title, so those
 * getters return non-null values until a setter replaces them.
 */
package com.nd.hy.android.video.player.model;

import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Function 播放视频事件类
 * 不同业务场景下，播放视频需要组织相应的事件类
 */

public class PlayData implements Serializable{

    /**
     * Playback start offset; VideoPlayerActivity copies it into the Video's last position with the
     * Manual position type.
     */
    private long startPos;
    private boolean debug;
    /**
     * Null until setVideos is called; nothing here builds it from mVideoUrl.
     */
    private List<Video> mVideos;
    private Document mDocument;
    private VideoExercise mVideoExercise;
    private List<Subtitle> mSubtitles;
    private FragmentManager mFragmentManager;
    /**
     * Zero until set; VideoPlayerActivity sets it to R.id.fl_video when it reads the intent.
     */
    private int mContainerId;
    private String mVideoUrl;
    private String mCoverUrl;
    private String mTitle;
    private Quality mQuality;
    private ScaleType mScaleType;
    private boolean mMiniScreen;
    /**
     * Used as the plugin configuration unless setPluginConfig replaces it.
     */
    private String mPluginConfig = "plt_vd_doc_and_exercise.xml";

    /**
     * Held weakly so this object does not keep the layout, and through it its Activity, alive; the
     * layout may be collected once the screen goes away.
     */
    private WeakReference<FrameLayout> mFrameLayout;


    private MessageType mMessageType;

    public PlayData() {
        //默认参数
        mScaleType = ScaleType.FitFill;
        mQuality = Quality.Standard;
        mMiniScreen = false;
        mTitle = "";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Always returns true, whatever the fields hold, so it rejects no request.
     */
    public boolean isValid() {
        // 这边默认返回true了
        return true;
    }


    public List<Video> getVideos() {
        return mVideos;
    }

    public void setVideos(List<Video> videos) {
        mVideos = videos;
    }

    public Document getDocument() {
        return mDocument;
    }

    public void setDocument(Document document) {
        mDocument = document;
    }

    public VideoExercise getVideoExercise() {
        return mVideoExercise;
    }

    public void setVideoExercise(VideoExercise videoExercise) {
        mVideoExercise = videoExercise;
    }

    public List<Subtitle> getSubtitles() {
        return mSubtitles;
    }

    public void setSubtitles(List<Subtitle> subtitles) {
        mSubtitles = subtitles;
    }

    public int getContainerId() {
        return mContainerId;
    }

    public void setContainerId(int containerId) {
        mContainerId = containerId;
    }

    /**
     * Reads mMiniScreen, which the constructor sets to false.
     */
    public boolean enableMiniScreen() {
        return mMiniScreen;
    }

    public void setMiniScreen(boolean miniScreen) {
        mMiniScreen = miniScreen;
    }

    public String getPluginConfig() {
        return mPluginConfig;
    }

    public void setPluginConfig(String pluginConfig) {
        mPluginConfig = pluginConfig;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public Quality getQuality() {
        return mQuality;
    }

    public void setQuality(Quality quality) {
        mQuality = quality;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public long getStartPos() {
        return startPos;
    }

    public void setStartPos(long startPos) {
        this.startPos = startPos;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * Returns null both when no layout was ever set and when the weakly held layout has been
     * collected.
     */
    public FrameLayout getFrameLayout() {
        return mFrameLayout != null ? mFrameLayout.get() : null;
    }

    public void setFrameLayout(FrameLayout frameLayout) {
        // Each call wraps the layout in a new weak reference; passing null gives a reference whose
        // get returns null.
        mFrameLayout = new WeakReference<>(frameLayout);
    }

    public MessageType getMessageType() {
        return mMessageType;
    }

    public void setMessageType(MessageType messageType) {
        mMessageType = messageType;
    }
}
