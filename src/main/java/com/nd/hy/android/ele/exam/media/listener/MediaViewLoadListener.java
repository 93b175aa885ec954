/*
 * Callback through which a quiz media view reports the id of its player container when the cover
 * is tapped, just before playback starts.
 */
package com.nd.hy.android.ele.exam.media.listener;

public interface MediaViewLoadListener {

    /**
     *
     * @param videoLayoutId 音视频播放的容器的id(视频播放:此容器即为播放器，音频播放:此容器为播放控制栏的插件容器，播放器会内置一个FL)
     *
     */
    void onMediaLoadSuccess(int videoLayoutId);
}
