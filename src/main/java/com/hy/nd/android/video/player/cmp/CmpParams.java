/*
 * Lists the query keys that CmpBuilder writes into a cmp URI; the same key strings are repeated in
 * EventParams, so renaming one here does not change the other.
 */
package com.hy.nd.android.video.player.cmp;

public interface CmpParams {
    //播放的视频URL
    String EVENT_PARAM_VIDEO_URL = "videoUrl";
    //播放的视频标题
    String EVENT_PARAM_TITLE = "title";
    //设置播放的清晰度
    String EVENT_PARAM_QUALITY = "quality";
    //设置播放的起始位置
    String EVENT_PARAM_START_POSITION = "startPos";
    //设置视频显示的类型
    String EVENT_PARAM_SCALE_TYPE = "scaleType";
    //设置封面图片的URL
    String EVENT_PARAM_COVER_URL = "coverUrl";
    //控制输出播放日志
    String EVENT_PARAM_DEBUG = "debug";
}
