/*
 * Each public method sends one fixed event id, sometimes with a label, through the private
 * onEvent. onEvent packs them into a map and hands it to the AppFactory analytics event. A null
 * context sends nothing, and any exception is logged at debug level.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.content.Context;

import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Sends the compulsory learning pages' user actions to the app's analytics event; analytics
 * failures never reach the caller.
 */
public class AnalyticsUtils {

    /**
     * These strings are sent unchanged, so the receiving side must use the same names.
     */
    private static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    private static final String OPERATE_NAME = "operate_name";
    private static final String OPERATE_PARAM = "operate_param";
    private static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";
    private static final String OPERATE_NAME_ON_EVENT = "onEvent";

    private AnalyticsUtils() {
    }

    private static void onEvent(Context context, String eventId, String label) {
        if (context == null) {
            return;
        }
        try {
            MapScriptable map = new MapScriptable<>();
            map.put(OPERATE_NAME, OPERATE_NAME_ON_EVENT);
            map.put(OPERATE_PARAM, eventId);
            // A null label leaves the key out of the map rather than storing null. For example,
            // eventTaskTab(ctx, "rank") yields operate_name=onEvent,
            // operate_param=ele_fnew_task_tab and operate_param_map_value=rank.
            if (label != null) {
                map.put(OPERATE_PARAM_MAP_VALUE, label);
            }
            AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, map);
        } catch (Exception e) {
            // The catch keeps an analytics failure from interrupting the UI action that fired it;
            // only the exception message goes to the debug log.
            Ln.d("analytics event " + eventId + " not sent: " + e.getMessage());
        }
    }

    public static void eventTaskTab(Context context, String tabName) {
        onEvent(context, "ele_fnew_task_tab", tabName);
    }

    /**
     * Methods without a label pass null, so their map holds only the operation name and the event
     * id.
     */
    public static void eventTaskSelect(Context context) {
        onEvent(context, "ele_fnew_task_select", null);
    }

    public static void eventRecommandSelect(Context context) {
        onEvent(context, "ele_fnew_recommend_select", null);
    }

    public static void eventTaskDetailTabSelect(Context context, String tabName) {
        onEvent(context, "ele_fnew_task_detail_tab", tabName);
    }

    public static void eventJobListRankSelect(Context context) {
        onEvent(context, "ele_fnew_job_list_rank_select", null);
    }

    public static void eventCourseSelect(Context context) {
        onEvent(context, "ele_fnew_course_select", null);
    }

    public static void eventCourseConSelect(Context context) {
        onEvent(context, "ele_fnew_course_continue_select", null);
    }

    public static void eventRankTab(Context context, String tabName) {
        onEvent(context, "ele_fnew_rank_tab", tabName);
    }

    public static void eventRankDetail(Context context, String rankName) {
        onEvent(context, "ele_fnew_rank_detail", rankName);
    }

    public static void eventConfirmSelect(Context context, String action) {
        onEvent(context, "ele_fnew_confirm_select", action);
    }
}
