/*
 * Declares a string key for asking for the position where a video was last watched.
 */
package com.nd.hy.android.platform.course.core.event;

public interface EventBusKey {

    /**
     * 获取视频最后观看的位置
     */
    String GET_VIDEO_LAST_POSITION = "get_video_last_position";
}
