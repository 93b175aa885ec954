/*
 * Reports an analytics event by packing fixed operation keys into a MapScriptable and firing it
 * through AppFactory under one shared event name. The three-argument onAnalyticsEvent builds the
 * payload, and the two-argument form delegates to it with a null extension value. The ELE2_ and
 * VALUE_ constants are plain string codes and carry no logic here.
 */
package com.nd.ele.android.measure.problem.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class DataAnalysisUtil {

    /**
     * Event name handed to triggerEvent. Every call of onAnalyticsEvent fires under this one name,
     * so a receiver tells events apart only by the payload.
     */
    public static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";// 埋点事件名称

    /**
     * 运营参数
     */
    public static final String OPERATE_NAME = "operate_name";
    /**
     * Fixed value stored under OPERATE_NAME in every payload.
     */
    public static final String OPERATE_NAME_ON_EVENT = "onEvent";
    public static final String OPERATE_PARAM = "operate_param";
    public static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";// 扩展参数

    public static final String ELE2_EXAM_BANK = "ele2_exam_bank"; // 题库

    public static final String ELE2_EXAM_FLAG = "ele2_exam_flag"; // 标记

    public static final String ELE2_EXAM_CARD = "ele2_exam_card"; // 答题卡

    public static final String ELE2_EXAM_FLITER = "ele2_exam_fliter"; // 筛选

    public static final String ELE2_EXAM_ANALYZE = "ele2_exam_analyze"; // 解析

    public static final String ELE2_EXAM_AGAIN = "ele2_exam_again"; // 重练

    public static final String ELE2_EXAM_SCORE = "ele2_exam_score"; // 分数

    public static final String ELE2_EXAM_SELECT = "ele2_exam_select"; // 单次答案选项结束

    public static final String ELE2_EXAM_HISTORY = "ele2_exam_history"; // 历史记录

    public static final String VALUE_ELE2_EXAM_SCORE_AGAIN = "value_ele2_exam_score_again"; // 分数重练

    public static final String VALUE_ELE2_EXAM_SCORE_CLOSE = "value_ele2_exam_score_close"; // 关闭成绩单

    public static final String ELE2_EXAM_DONE = "ele2_exam_done"; // 已完成


    public static final String ELE2_EXAM_ENTER = "ele2_exam_enter"; // 开始考试

    public static final String ELE2_EXAM_EXIT = "ele2_exam_exit"; // 结束考试

    public static final String VALUE_ELE2_EXAM_EXIT_SURE = "value_ele2_exam_exit_sure"; // 退出确定

    public static final String VALUE_ELE2_EXAM_EXIT_CANCEL = "value_ele2_exam_exit_cancel"; // 退出取消

    public DataAnalysisUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 事件方式对运营数据进行埋点
     *
     * @param context      Context 上下文
     * @param operateParam 运营数据
     * @param mapValue     扩展参数值，为空时不传递
     */
    public static void onAnalyticsEvent(Context context, String operateParam, String mapValue) {
        // The payload is read by key: operate_name is always "onEvent" and operate_param carries
        // the caller's code.
        MapScriptable data = new MapScriptable();
        data.put(OPERATE_NAME, OPERATE_NAME_ON_EVENT);
        data.put(OPERATE_PARAM, operateParam);
        // A null or empty mapValue leaves the key out altogether instead of sending an empty
        // value, so mapValue "" gives a two-key payload.
        if (!TextUtils.isEmpty(mapValue)) {
            data.put(OPERATE_PARAM_MAP_VALUE,mapValue);
        }
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, data);
    }

    /**
     * 事件方式对运营数据进行埋点（不带扩展参数）
     *
     * @param context Context 上下文
     * @param operateParam 运营数据
     */
    public static void onAnalyticsEvent(Context context, String operateParam) {
        // Passing null makes the three-argument form skip the extension key.
        onAnalyticsEvent(context, operateParam, null);
    }
}
