/*
 * Holds the settings for one media playback: the host activity, a container id, the media
 * resource, a cover view, a start offset and an audio control bar plugin path. Callers fill a
 * Builder through chained setters, and build() then copies every field into a fresh MediaConfig.
 * The config itself has getters only, so its values are fixed once it is built.
 */
package com.nd.hy.android.ele.exam.media.config;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.ele.exam.media.model.MediaResource;

/**
 * 播放器配置
 */
public class MediaConfig {

    /**
     * Integer id passed in through setFlMediaId; this class stores it and never checks it.
     */
    private int mFlMediaId;
    private FragmentActivity mFragmentActivity;
    private MediaResource mMediaResource;
    private View mCoverView;
    /**
     * Playback start offset; it stays 0 unless setStartPosition is called.
     */
    private long mStartPosition;
    private String mAudioCtrBarPluginPath;

    public FragmentActivity getFragmentActivity() {
        return mFragmentActivity;
    }

    public int getFlMediaId() {
        return mFlMediaId;
    }

    public MediaResource getMediaResource() {
        return mMediaResource;
    }

    /**
     * 开始播放的位置
     */
    public long getStartPosition() {
        return mStartPosition;
    }

    /**
     * 音频控制条插件路径
     */
    public String getAudioCtrBarPluginPath() {
        return mAudioCtrBarPluginPath;
    }

    /**
     * Setters return the builder so calls can be chained; a field that is never set keeps its Java
     * default of null or 0.
     */
    public static class Builder {

        private FragmentActivity mFragmentActivity;
        private int mFlMediaId;
        private MediaResource mMediaResource;
        private View mCoverView;
        private long mStartPosition;
        private String mAudioCtrBarPluginPath;

        /**
         * Copies all six builder fields into the target, so a new field must be added to both
         * classes and here.
         */
        private void apply(MediaConfig config) {
            config.mFragmentActivity = mFragmentActivity;
            config.mFlMediaId = mFlMediaId;
            config.mMediaResource = mMediaResource;
            config.mCoverView = mCoverView;
            config.mStartPosition = mStartPosition;
            config.mAudioCtrBarPluginPath = mAudioCtrBarPluginPath;
        }

        public Builder setFragmentActivity(FragmentActivity fragmentActivity) {
            this.mFragmentActivity = fragmentActivity;
            return this;
        }

        public Builder setFlMediaId(int flMediaId) {
            this.mFlMediaId = flMediaId;
            return this;
        }

        public Builder setMediaResource(MediaResource mediaResource) {
            this.mMediaResource = mediaResource;
            return this;
        }

        public Builder setCoverView(View coverView) {
            this.mCoverView = coverView;
            return this;
        }

        public Builder setStartPosition(long startPosition) {
            this.mStartPosition = startPosition;
            return this;
        }

        /**
         * 音频控制条插件路径
         */
        public Builder setAudioCtrBarPluginPath(String audioCtrBarPluginPath) {
            this.mAudioCtrBarPluginPath = audioCtrBarPluginPath;
            return this;
        }

        /**
         * Creates a new MediaConfig on each call, so one builder can produce several configs, and
         * later setter calls do not change configs already built.
         */
        public MediaConfig build() {
            MediaConfig config = new MediaConfig();
            apply(config);
            return config;
        }
    }

    /**
     * Returns the cover view given to the builder, or null if none was set.
     */
    public View getCoverView() {
        return mCoverView;
    }
}
