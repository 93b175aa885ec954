/*
 * Static helpers that turn course-page actions into analytics events. Each one builds a string map
 * from fixed key constants and hands it, with an event name, to triggerAnalyticsEvent inherited
 * from BaseAnalyticsUtil. Keys such as course_id are shared across events, and the play and
 * download events share one map builder.
 */
package com.nd.hy.android.platform.course.core.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程学习页的数据统计事件
 */
public class CourseCoreAnalyticsUtil extends BaseAnalyticsUtil {

    /**
     * Event names, passed unchanged to triggerAnalyticsEvent.
     */
    private static final String EVENT_COURSE_TAB_SWITCH = "ele2_course_tab_switch";
    private static final String EVENT_COURSE_DETAIL = "ele2_course_detail";
    private static final String EVENT_COURSE_PLAY = "ele2_course_play";
    private static final String EVENT_COURSE_EXIT = "ele2_course_exit";
    private static final String EVENT_COURSE_SECTION = "ele2_course_section";
    private static final String EVENT_COURSE_RESOURCE_DOWNLOAD = "ele2_course_resource_download";

    /**
     * Map keys; each event that reports a given value uses the same key for it.
     */
    private static final String KEY_TAB = "tab";
    private static final String KEY_COURSE_ID = "course_id";
    private static final String KEY_COURSE_NAME = "course_name";
    private static final String KEY_RESOURCE_ID = "resource_id";
    private static final String KEY_RESOURCE_NAME = "resource_name";
    private static final String KEY_RESOURCE_TYPE = "resource_type";

    /**
     * 切换课程页签
     */
    public static void ele2CourseTabSwith(String tabName, String courseId, String courseName) {
        // Arguments are stored as given; a null argument becomes a null value, which HashMap
        // accepts.
        Map<String, String> map = new HashMap<>();
        map.put(KEY_TAB, tabName);
        map.put(KEY_COURSE_ID, courseId);
        map.put(KEY_COURSE_NAME, courseName);
        triggerAnalyticsEvent(EVENT_COURSE_TAB_SWITCH, map);
    }

    /**
     * 进入课程详情
     */
    public static void ele2CourseDetail(String courseId, String courseName) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_COURSE_ID, courseId);
        map.put(KEY_COURSE_NAME, courseName);
        triggerAnalyticsEvent(EVENT_COURSE_DETAIL, map);
    }

    /**
     * 播放资源
     */
    public static void ele2CoursePlay(String resourceId, String title, String type) {
        triggerAnalyticsEvent(EVENT_COURSE_PLAY, resourceMap(resourceId, title, type));
    }

    /**
     * 退出课程学习
     */
    public static void ele2CourseExit() {
        // Uses the overload without a map, so this event carries no parameters.
        triggerAnalyticsEvent(EVENT_COURSE_EXIT);
    }

    /**
     * 点击章节中的资源
     */
    public static void ele2CourseSection(String courseId, String resourceId, String resourceTitle) {
        // Unlike the resource map, this one carries course_id and no type.
        Map<String, String> map = new HashMap<>();
        map.put(KEY_COURSE_ID, courseId);
        map.put(KEY_RESOURCE_ID, resourceId);
        map.put(KEY_RESOURCE_NAME, resourceTitle);
        triggerAnalyticsEvent(EVENT_COURSE_SECTION, map);
    }

    /**
     * 下载资源
     */
    public static void ele2CourseResourceDownload(String resourceId, String name, String type) {
        triggerAnalyticsEvent(EVENT_COURSE_RESOURCE_DOWNLOAD, resourceMap(resourceId, name, type));
    }

    /**
     * Shared by the play and download events, so both carry the same three keys: id, name and
     * type.
     */
    private static Map<String, String> resourceMap(String resourceId, String name, String type) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_RESOURCE_ID, resourceId);
        map.put(KEY_RESOURCE_NAME, name);
        map.put(KEY_RESOURCE_TYPE, type);
        return map;
    }
}
