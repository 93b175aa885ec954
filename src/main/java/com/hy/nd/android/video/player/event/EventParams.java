/*
 * Names the keys of the event parameter map that EventBuilder fills. The strings for videoUrl,
 * title, quality, startPos, scaleType, coverUrl and debug match the CmpParams keys character for
 * character. The remaining keys name JSON payloads (video, doc, question and subtitle data, and
 * plugin config) or live objects such as a FragmentManager and a FrameLayout.
 */
package com.hy.nd.android.video.player.event;

public interface EventParams {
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

    //设置视频数据
    String EVENT_PARAM_VIDEO_DATA = "videoData";
    //设置视频文档数据
    String EVENT_PARAM_DOC_DATA = "docData";
    //设置视频内嵌练习题的数据
    String EVENT_PARAM_QUESTION_DATA = "questionData";
    //设置播放器插件配置
    String EVENT_PARAM_PLUGIN_CONFIG = "plugin_config";
    //设置字幕数据
    String EVENT_PARAM_SUBTITLE_DATA = "subtitleData";
    //设置封面图片的URL
    String EVENT_PARAM_COVER_URL = "coverUrl";
    //设置是否启用小屏切换
    String EVENT_PARAM_MINI_SCREEN = "miniScreen";
    //设置FragmentManager
    String EVENT_PARAM_FRAGMENT_MANAGER = "fragmentManager";
    //设置FrameLayout
    String EVENT_PARAM_FRAME_LAYOUT = "frameLayout";
    //设置开发者模式
    String EVENT_PARAM_DEBUG = "debug";
}
