/*
 * Sends analytics events through AppFactory's triggerEvent under the
 * appfactory_data_analytics_event name. Each event is a MapScriptable with operate_name set to
 * onEvent, operate_param set to the text of the event's string resource, and an optional
 * operate_param_map_value holding a sub-event. One overload takes the sub-event as a string
 * resource id and the other as plain text. The named helpers below pick the event resource and
 * pass the caller's sub-tab or event text through to the text overload.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class CloudAtlasUtil {

    /**
     * The value -1 means no sub-event; any other value must be a valid string resource id, or
     * getString throws and the event is dropped after logging.
     */
    public static void triggerEvent(Context mContext, int eventIdRes, int subEventRes) {
        // A null context returns at once, because both the resource lookup and AppFactory need it.
        if (mContext == null) {
            return;
        }
        try {
            MapScriptable table = new MapScriptable<>();
            table.put("operate_name", "onEvent");
            table.put("operate_param", mContext.getString(eventIdRes));
            if (subEventRes != -1) {
                table.put("operate_param_map_value",mContext.getString(subEventRes));
            }

            // Exceptions raised here or during resource lookup are caught and logged, so they do
            // not propagate to the caller.
            AppFactory.instance().triggerEvent(mContext,"appfactory_data_analytics_event",table);
        } catch (Exception e) {
            e.printStackTrace();
            Ln.e(e);
        }
    }

    public static void triggerEvent(Context mContext, int eventIdRes, String subEvent) {
        if (mContext == null) {
            return;
        }
        try {
            MapScriptable map = new MapScriptable<>();
            map.put("operate_name", "onEvent");
            map.put("operate_param", mContext.getString(eventIdRes));
            // Null or empty text leaves out the sub-event key, while the resource overload skips
            // it only for -1.
            if (!TextUtils.isEmpty(subEvent)) {
                map.put("operate_param_map_value",subEvent);
            }

            AppFactory.instance().triggerEvent(mContext,"appfactory_data_analytics_event",map);
        } catch (Exception e) {
            e.printStackTrace();
            Ln.e(e);
        }
    }

    /**
     * Delegates with -1, so the event carries no sub-event.
     */
    public static void triggerEvent(Context mContext, int eventIdRes) {
        triggerEvent(mContext, eventIdRes, -1);
    }

    /**
     * 巅峰学霸
     */
    public static void eventTopRank(Context context) {
        triggerEvent(context, R.string.ele_my_top);
    }

    /**
     * 我的学习
     */
    public static void eventMyStudyHome(Context context) {
        triggerEvent(context, R.string.ele_my);
    }

    /**
     * 学习列表点击进去学习（开始学习）
     */
    public static void eventMyStudyListStarting(Context context, String subTab) {
        triggerEvent(context, R.string.ele_my_list, subTab);
    }

    /**
     * 学习列表点击已完成
     */
    public static void eventMyStudyListFinish(Context context, String subTab) {
        // Starting and finishing send the same event resource, so only the subTab text tells them
        // apart in the sent data.
        triggerEvent(context, R.string.ele_my_list, subTab);
    }
    /**
     * 考试中心
     */
    public static void eventMyStudyFuncExam(Context context, String event ) {
        // All four function helpers send ele_my_func and differ only in the event text the caller
        // passes.
        triggerEvent(context, R.string.ele_my_func,event);
    }

    /**
     * 问答中心
     */
    public static void eventMyStudyFuncQa(Context context, String event) {
        triggerEvent(context, R.string.ele_my_func, event);
    }

    /**
     * 下载
     */
    public static void eventMyStudyFuncDownload(Context context, String event) {
        triggerEvent(context, R.string.ele_my_func, event);
    }

    /**
     * 学习币
     */
    public static void eventMyStudyFuncCoinCert(Context context, String event) {
        triggerEvent(context, R.string.ele_my_func, event);
    }

    /**
     * 顶部切换tab
     */
    public static void eventMyStudyTab(Context context, String subTab) {
        // The tab name passed in becomes the sub-event value, and an empty name sends the event
        // without one.
        triggerEvent(context, R.string.ele_my_tab, subTab);
    }
    /**
     * 我的课程中开始学习
     */
    public static void eventMyStudyCourseStart(Context context, String subTab) {
        triggerEvent(context, R.string.ele_my_course, subTab);
    }

    /**
     * 我的课程中继续学习
     */
    public static void eventMyStudyCourseContinue(Context context, String subTab) {
        // Start and continue share the ele_my_course resource, so the subTab text is the only
        // difference.
        triggerEvent(context, R.string.ele_my_course, subTab);
    }

    /**
     * 搜索输入框
     */
    public static void eventSearchInput(Context context) {
        // The search helpers send no sub-event; each differs only in its event resource.
        triggerEvent(context, R.string.ele_sear_input);
    }

    /**
     * 搜索取消
     */
    public static void eventSearchCancel(Context context) {
        triggerEvent(context, R.string.ele_sear_cancel);
    }

    /**
     * 搜索记录
     */
    public static void eventSearchRecord(Context context) {
        triggerEvent(context, R.string.ele_sear_record);
    }

    /**
     * 清楚搜索记录
     */
    public static void eventSearchClear(Context context) {
        triggerEvent(context, R.string.ele_sear_clear);
    }

    /**
     * 搜索
     */
    public static void eventSearchConfirm(Context context) {
        triggerEvent(context, R.string.ele_sear_sear);
    }


}
