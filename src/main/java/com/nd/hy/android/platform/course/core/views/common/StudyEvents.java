/*
 * Names the events passed over the course study EventBus, each a string key under one shared
 * prefix, so posters and listeners agree by using the same constant instead of repeating the text.
 */
package com.nd.hy.android.platform.course.core.views.common;

public interface StudyEvents {

    /**
     * SimpleCourseStudyPolicy.ResourceViewHolder posts this with the PlatformResource of the
     * clicked row as payload.
     */
    String EVENT_ON_OPEN_RESOURCE = "com.nd.hy.android.platform.course.OnOpenResource"; //打开一个学习资源的动作
    String EVENT_ON_OPEN_RESOURCE_WITH_LOCAATION = "com.nd.hy.android.platform.course.OnOpenResourceWithLocation"; //打开一个学习资源的动作，并跳转到学习资源的某一点
    String EVENT_AFTER_OPEN_RESOURCE = "com.nd.hy.android.platform.course.AfterOpenResource"; //在resource被打开后事件
    String EVENT_AFTER_REFRESH_COURSE_INFO = "com.nd.hy.android.platform.course.AfterRefreshCourseInfo"; //课程信息刷新事件
    String EVENT_AFTER_REFRESH_CATALOG = "com.nd.hy.android.platform.course.AfterRefreshCatalog"; //刷新目录的事件
    String EVENT_STOP_COURSE_PLAYER_LAUNCHER = "com.nd.hy.android.platform.course.CoursePlayerLauncherStop"; //停止课程播放器启动
    String EVENT_ON_DOWNLOAD_RESOURCE = "com.nd.hy.android.platform.course.OnDownloadResource"; //下载一个资源的动作事件
    String EVENT_ON_NEXT_RESOURCE = "com.nd.hy.android.platform.course.OnNextResource"; //打开下一个资源的动作
    String EVENT_ON_CLOSE_RESOURCE = "com.nd.hy.android.platform.course.OnCloseResource"; //关闭资源的动作
    String EVENT_FIND_AND_OPEN_RESOURCE_WITH_ID = "com.nd.hy.android.platform.course.FindAndOpenResourceWithId"; //通过id寻找节列表中的资源进行打开
    String EVENT_PLAYER_SCREEN_SIZE_CHANGED = "com.nd.hy.android.platform.course.PlayerFullScreenChanged"; //播放器全屏状态改变事件
    String EVENT_SEEK_TO = "com.nd.hy.android.platform.course.SeekTo"; //跳转到播放器的某一点
}
