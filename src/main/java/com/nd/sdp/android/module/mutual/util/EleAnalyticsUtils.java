/*
 * Sends analytics through AppFactory's "appfactory_data_analytics_event" event, packing each one
 * into a MapScriptable whose keys carry the operation name, the event id, an optional parameter
 * map and an optional value. The two triggerEvent overloads resolve event ids from string
 * resources and catch any failure, while triggerAnalyticsEvent takes ready strings and lets
 * exceptions reach the caller. The named event methods are shortcuts that fix which resources are
 * sent.
 */
package com.nd.sdp.android.module.mutual.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.module.mutual.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public class EleAnalyticsUtils {
    static String Tag = "umengAnalytis";
    private static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    private static final String OPERATE_NAME = "operate_name";
    private static final String OPERATE_PARAM = "operate_param";
    private static final String OPERATE_PARAM_MAP = "operate_param_map";//Map对应项中每条数据都是String类型
    /**
     * The triggerEvent overloads always send onEvent; the triggerAnalyticsOnEventValue methods
     * send onEventValue.
     */
    private static final String OPERATE_NAME_ON_EVENT = "onEvent";
    private static final String OPERATE_NAME_ON_EVENT_VALUE = "onEventValue";
    private static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";

    /**
     * 数据统计事件触发
     *
     * @param mContext
     * @param eventIdRes
     * @param subEventRes
     */
    public static void triggerEvent(Context mContext, int eventIdRes, int subEventRes) {
        // A null context skips the event without notice; a failing resource lookup or trigger is
        // printed and dropped.
        if (mContext != null) {
            try {//此处object调用问题需注意
                MapScriptable map = new MapScriptable<>();
                map.put(OPERATE_NAME, OPERATE_NAME_ON_EVENT);
                map.put(OPERATE_PARAM, mContext.getString(eventIdRes));
                // -1 means no sub-event, so the value key is left out of the map.
                if (subEventRes != -1) {
                    map.put(OPERATE_PARAM_MAP_VALUE, mContext.getString(subEventRes));
                }
                AppFactory.instance().triggerEvent(mContext, APPFACTORY_DATA_ANALYTICS_EVENT, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 数据统计事件触发
     *
     * @param mContext
     * @param eventIdRes
     * @param subEvent   map key
     */
    public static void triggerEvent(Context mContext, int eventIdRes, String subEvent) {
        if (mContext != null) {
            try {//此处object调用问题需注意
                MapScriptable map = new MapScriptable<>();
                map.put(OPERATE_NAME, OPERATE_NAME_ON_EVENT);
                map.put(OPERATE_PARAM, mContext.getString(eventIdRes));
                // Null or empty subEvent omits the value key; a literal null argument resolves to
                // this overload, since null cannot be an int.
                if (!TextUtils.isEmpty(subEvent)) {
                    map.put(OPERATE_PARAM_MAP_VALUE, subEvent);
                }
                AppFactory.instance().triggerEvent(mContext, APPFACTORY_DATA_ANALYTICS_EVENT, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void triggerAnalyticsEvent(Context context, String operateName,
                                             String operateParam,
                                             Map<String, String> operateParamMap,
                                             String operateParamValue) {
        // Unlike triggerEvent, there is no null check or catch here.
        MapScriptable map = new MapScriptable<>();
        map.put(OPERATE_NAME, operateName);
        map.put(OPERATE_PARAM, operateParam);
        // An empty map is left out just like a null one, so the map key is only sent when it has
        // entries.
        if(operateParamMap != null && !operateParamMap.isEmpty()) {
            map.put(OPERATE_PARAM_MAP, operateParamMap);
        }
        if(!TextUtils.isEmpty(operateParamValue)) {
            map.put(OPERATE_PARAM_MAP_VALUE, operateParamValue);
        }
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, map);
    }

    public static void triggerAnalyticsOnEventValue(Context context , String operateParam, Map<String, String> operateParamMap, String operateParamValue) {
        triggerAnalyticsEvent(context, OPERATE_NAME_ON_EVENT_VALUE, operateParam, operateParamMap, operateParamValue);
    }

    /**
     * Uses the application context from AppContextUtil and an empty value, so the value key is
     * never sent.
     */
    public static void triggerAnalyticsOnEventValue(String operateParam, Map<String, String> operateParamMap) {
        triggerAnalyticsOnEventValue(AppContextUtil.getContext(), operateParam, operateParamMap, "");
    }

    public static void eventTabHome(Context context) {
        triggerEvent(context,
                R.string.ele_analytic_tab_home,
                R.string.ele_analytic_tab_home_name);
    }

    public static void eventRecommend(Context context) {
        triggerEvent(context,
                R.string.ele_analytic_recommend_id,
                R.string.ele_analytic_recommend_name);
    }

    public static void eventRecommendTab(Context context, String channel) {
        // The channel string itself is sent as the sub-event value, not a resource id.
        triggerEvent(context,
                R.string.ele_analytic_studyall_channel_id,
                channel);
    }

    public static void eventHomeStudySearch(Context context) {
        triggerEvent(context,
                R.string.ele_analytic_studytab_search_id,
                R.string.ele_analytic_studytab_search_name);
    }

    /**
     * 全部学习事件统计
     * @param context
     */
    public static void eventShowAllStudyFragment(Context context){
        // Null resolves to the String overload, so only the event id is sent.
        triggerEvent(context,R.string.ele_analytic_study_all,null);
    }
    /**
     * 我的学习事件统计
     * @param context
     */
    public static void eventShowMyStudyFragment(Context context){
        triggerEvent(context,R.string.ele_analytic_study_my,null);
    }

    /**
     * 通用埋点事件接口，标签切换
     * @param type
     */
    public static void eventTaSwitch(String type, String name) {
        // The map always holds both keys, even when type or name is null, so it is never dropped
        // as empty.
        Map<String, String> subInfo = new HashMap<>();
        subInfo.put("type", type);
        subInfo.put("name", name);
        triggerAnalyticsOnEventValue(AppContextUtil.getContext().getString(R.string.ele_analytic_tab_switch), subInfo);
    }
}
