/*
 * Triggers refreshes in other course screens by passing string keys to MethodBridge, so callers
 * never hold references to those screens. The convenience methods chain the single refreshes:
 * after login, course info and catalog; after enrollment, course info and the exam list. The only
 * value returned is the catalog visibility flag, read through callSafe.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.sdp.imapp.fix.Hack;

public class MethodBridgeUtil {

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only references the Hack
     * class.
     */
    public MethodBridgeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 刷新课程目录和课程信息
     */
    public static void refreshAfterProgress() {
        // 刷新课程详情
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
        // 刷新课程目录
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
    }

    /**
     * Keys passed to MethodBridge.call for the course-info tab and the exam list. Renaming them
     * changes which registered method is called.
     */
    public static final String REQUEST_TAB_COURSE_INFO = "com.nd.hy.android.course.fragment.CourseInfoFragment.requestData";
    public static final String REQUEST_REFRESH_EXAME_LIST = "com.nd.hy.android.course.fragment.CourseExamFragment.request";

    /**
     * 刷新课程信息选项卡
     */
    public static void refreshCourseInfo() {
        MethodBridge.call(REQUEST_TAB_COURSE_INFO);
    }

    /**
     * 刷新课程目录选项卡
     */
    public static void refreshCatalog() {
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
    }


    /**
     * 用户登录之后刷新方法，刷新用户报名相关信息
     */
    public static void refreshAfterLogin() {
        // Runs the course-info refresh first, then the catalog refresh.
        refreshCourseInfo();
        // 刷新课程目录选项卡
        refreshCatalog();
    }

    /**
     * 获取目录显示标识
     */
    public static int getCatalogVisibleFlag() {
        // Passes 7 to callSafe together with the key, and returns callSafe's int result.
        return MethodBridge.callSafe("com.nd.hy.android.platform.course.getCatalogVisibleFlag", 7);
    }

    /**
     * 刷新报名信息
     */
    public static void refreshEnroll() {
        // Refreshes the course-info tab first, then the exam list.
        refreshCourseInfo();
        refreshExameList();
    }

    /**
     * 刷新考试列表
     */
    public static void refreshExameList(){

        MethodBridge.call(REQUEST_REFRESH_EXAME_LIST);
    }
}
