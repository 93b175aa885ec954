/*
 * Mutable bundle of state for one on-screen player slot: the FrameLayout that hosts the video, a
 * TextView for loading and tip text, the video id, the resolved VideoResource and a flag recording
 * whether fetching the video URL succeeded. The constructor fills only the id and the two views.
 * videoResource stays null and the flag stays false until their setters are called.
 */
package com.nd.hy.android.ele.exam.media.model;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hy.android.ele.platform.data.model.VideoResource;

/**
 * 音视频播放参数信息
 * <p>
 *
 */
public class MediaViewInfo {

    private FrameLayout videoFrameLayout;
    private TextView loadingAndTipTextView;
    private String videoId;
    private VideoResource videoResource;
    /**
     * Starts false, and only setGetVideoUrlSuccess changes it.
     */
    private boolean isGetVideoUrlSuccess;

    public MediaViewInfo(String videoId, FrameLayout videoFrameLayout, TextView loadingAndTipTextView) {
        this.videoId = videoId;
        this.loadingAndTipTextView = loadingAndTipTextView;
        this.videoFrameLayout = videoFrameLayout;
    }

    public FrameLayout getVideoFrameLayout() {
        return videoFrameLayout;
    }

    public void setVideoFrameLayout(FrameLayout videoFrameLayout) {
        this.videoFrameLayout = videoFrameLayout;
    }

    public TextView getLoadingAndTipTextView() {
        return loadingAndTipTextView;
    }

    public void setLoadingAndTipTextView(TextView loadingAndTipTextView) {
        this.loadingAndTipTextView = loadingAndTipTextView;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public VideoResource getVideoResource() {
        return videoResource;
    }

    public void setVideoResource(VideoResource videoResource) {
        this.videoResource = videoResource;
    }

    public boolean isGetVideoUrlSuccess() {
        return isGetVideoUrlSuccess;
    }

    public void setGetVideoUrlSuccess(boolean getVideoUrlSuccess) {
        isGetVideoUrlSuccess = getVideoUrlSuccess;
    }
}
