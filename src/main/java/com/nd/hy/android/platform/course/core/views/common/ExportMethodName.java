package com.nd.hy.android.platform.course.core.views.common;

/**
 * 公共接口方法名
 */

public interface ExportMethodName {

    // 展示TabFragment
    String SHOW_TAB_FRAGMENT = "com.nd.hy.android.platform.course.ShowTabFragment";
    // 隐藏TabFragment
    String HIDE_TAB_FRAGMENT = "com.nd.hy.android.platform.course.HideTabFragment";

    // 是否单资源模式
    String IS_SINGLE_RESOURCE_MODE = "com.nd.hy.android.platform.course.IsSingleResourceMode";
    //  请求获取平台课程信息
    String REQUEST_PLATFORM_COURSE_INFO = "com.nd.hy.android.platform.course.RequestCourseInfo";
    // 获取平台课程信息
    String GET_PLATFORM_COURSE_INFO = "com.nd.hy.android.platform.course.GetCourseInfo";
    // 请求获取平台目录
    String REQUEST_PLATFORM_CATALOG = "com.nd.hy.android.platform.course.RequestCatalog";
    // 获取平台目录
    String GET_PLATFORM_CATALOG = "com.nd.hy.android.platform.course.GetCatalog";
    // 获取目录可见性
    String GET_CATALOG_VISIBLE_FLAG = "com.nd.hy.android.platform.course.getCatalogVisibleFlag";
    // 刷新Tab数字
    String REFRESH_TAB_COUNT = "com.nd.hy.android.platform.course.refreshTabCount";
    // 学习记录刷新
    String EVENT_ON_REFRESH_STUDY_RECORD = "com.nd.hy.android.platform.course.OnRefreshStudyRecord";
}
