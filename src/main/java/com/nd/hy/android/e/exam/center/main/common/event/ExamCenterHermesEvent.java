/*
 * Defines event name strings and a tag as constants. The two sync names here use the ele.ec.
 * prefix and differ from the same-named constants in ExamCenterSdpEvent, which use ele.measure.,
 * so the two sets are not interchangeable.
 */
package com.nd.hy.android.e.exam.center.main.common.event;

public class ExamCenterHermesEvent {

    public static final String ON_EXERCISE_SYNC_SUCCESS = "ele.ec.ON_EXERCISE_SYNC_SUCCESS"; //练习同步成功
    public static final String ON_EXERCISE_SYNC_ERROR = "ele.ec.ON_EXERCISE_SYNC_ERROR"; //练习同步异常

    public static final String EXERCISE_CHANGE_SUBJECT_USER_SCORE = "ele.measure.EXERCISE_CHANGE_SUBJECT_USER_SCORE"; //练习提交后，弹出得分框点击完成后通知
    public static final String REFRESH_PREPARE_FRAGMENT = "ele.ec.REFRESH_PREPARE_FRAGMENT"; //刷新练习/考试详情
    public static final String CHANGE_TO_EXAM_CENTER_LIST = "ele.ec.CHANGE_TO_EXAM_CENTER_LIST"; //切换底部菜单到首页

    public static final String METHOD_TAG_FILTER = "method_tag_filter_of_exam_center"; // hermes 评论使用的 tag
}
