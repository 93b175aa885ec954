/*
 * Reports opening a course from the open-course list, passing the course id and name to the
 * inherited triggerAnalyticsEvent.
 */
package com.nd.sdp.android.opencourses.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 公开课列表的数据统计事件
 */
public class OpenCourseAnalyticsUtil extends BaseAnalyticsUtil {

    private static final String EVENT_COURSE_LIST = "ele2_course_list";

    private static final String KEY_COURSE_ID = "course_id";
    private static final String KEY_COURSE_NAME = "course_name";

    /**
     * 从公开课列表进入课程
     */
    public static void ele2CourseList(String courseId, String courseName) {
        // A new map is built on each call. HashMap accepts null values, so a null id or name is
        // passed on as null.
        Map<String, String> map = new HashMap<>();
        map.put(KEY_COURSE_ID, courseId);
        map.put(KEY_COURSE_NAME, courseName);
        triggerAnalyticsEvent(EVENT_COURSE_LIST, map);
    }
}
