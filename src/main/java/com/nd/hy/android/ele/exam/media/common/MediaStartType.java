package com.nd.hy.android.ele.exam.media.common;

/**
 * 开始播放类型 视频 或 音频
 */
public enum MediaStartType {
    /**
     * 普通视频
     */
    VIDEO,
    /**
     * 全屏视频
     */
    FULL_VIDEO,
    /**
     * 音频
     */
    AUDIO
}
