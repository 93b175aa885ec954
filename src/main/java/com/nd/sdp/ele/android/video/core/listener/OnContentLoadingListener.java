package com.nd.sdp.ele.android.video.core.listener;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.List;

/**
 * Progress of a ContentProvider loading the video list.
 */
public interface OnContentLoadingListener {

    void onContentLoadingStart();

    /**
     * Receives the video list the provider loaded.
     */
    void onContentLoadingComplete(List<Video> videos);

    void onContentLoadingFailed(Exception e);
}
