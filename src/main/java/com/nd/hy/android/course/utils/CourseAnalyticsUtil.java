/*
 * Sends named analytics events through BaseAnalyticsUtil when users act inside a course, one
 * static method per event. Methods without parameters send just the event name. Those taking a
 * string pass it along with the event, and the video-back event sends a two-entry map instead.
 * Nothing here holds state, so calls can come in any order.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.platform.course.core.utils.BaseAnalyticsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程埋点工具类
 */
public class CourseAnalyticsUtil {

    public CourseAnalyticsUtil() {
    }

    /**
     * 点击更多分享
     */
    public static void ele2CourseShare() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_share");
    }

    /**
     * 点击更多收藏
     */
    public static void ele2CourseCollect() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_collect");
    }

    /**
     * 点击测评
     */
    public static void ele2CourseEvacheck() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_evacheck");
    }

    /**
     * 点击课程内申请按钮
     */
    public static void ele2CourseApply() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_apply");
    }

    /**
     * 点击继续学习按钮
     */
    public static void ele2CourseContinue() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_continue");
    }

    /**
     * 点击列表
     */
    public static void ele2CourseLdlist() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_ldlist");
    }

    /**
     * Sends the record event with the caller's value attached.
     */
    public static void ele2CourseRecord(String value) {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_record", value);
    }

    /**
     * 点击课程内主播放按钮
     */
    public static void ele2CoursePlay(String value) {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_play", value);
    }

    /**
     * 点击反馈按钮
     */
    public static void ele2CourseFeedback() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_feedback");
    }

    /**
     * 点击设置按钮
     */
    public static void ele2CourseSet() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_set");
    }

    /**
     * 点击设置页各项
     */
    public static void ele2CourseSetItem(String value) {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_setitem", value);
    }

    /**
     * 跳转考试
     */
    public static void ele2CourseToexam() {
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_toexam");
    }

    /**
     * Puts the first argument under "id" and the second under "name" in a fresh map for the
     * video-back event; null arguments are stored as given.
     */
    public static void ele2CourseVideoBack(String extral_info1, String extral_info2) {
        Map<String, String> extraInfo = new HashMap<>();
        extraInfo.put("id", extral_info1);
        extraInfo.put("name", extral_info2);
        BaseAnalyticsUtil.triggerAnalyticsEvent("ele2_course_videoback", extraInfo);
    }
}
