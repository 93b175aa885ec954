/*
 * Reports analytics events through AppFactory. Each call packs an operation name of onEvent, the
 * event ID and an optional string parameter into a MapScriptable, then triggers the
 * appfactory_data_analytics_event event with that map. The EVENT_ID constants name the voucher
 * events passed as the ID.
 */
package com.nd.ele.android.coin.certificate.main.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * AppFactory数据分析工具类
 */
public class DataAnalysisUtil {
    public static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    public static final String OPERATE_NAME = "operate_name";
    public static final String OPERATE_PARAM ="operate_param";//operate_param需为字符串
    public static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";//事件携带的Map数据
    public static final String OPERATE_NAME_ON_EVENT = "onEvent";//事件类型

    /**
     *  优惠券使用页面跳转出去
     */
    public static final String EVENT_ID_VOUCHER_USE = "ele_voucher_use";

    /**
     * 优惠券点击选中
     */
    public static final String EVENT_ID_VOUCHER_CLICK = "ele_voucher_click";

    /**
     * 优惠券不使用
     */
    public static final String EVENT_ID_VOUCHER_CANCLE = "ele_voucher_cancle";

    /**
     * 优惠券选择面板关闭
     */
    public static final String EVENT_ID_VOUCHER_CLOSE = "ele_voucher_closevalid";

    /**
     * 优惠券已使用列表
     */
    public static final String EVENT_ID_VOUCHER_HISTORY = "ele_voucher_history";

    public static final String EVENT_ID_VOUCHER_IN_MYLIST = "ele_voucher_mylist";

    public static final String EVENT_ID_VOUCHER_OUT_MYLIST = "ele_voucher_outmylist";

    public DataAnalysisUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The param entry is added only when param is non-empty, so a null or empty string yields a
     * map with just the two operation entries. For example, onAnalyticsEvent(ctx,
     * EVENT_ID_VOUCHER_CLICK) sends operate_name=onEvent and operate_param=ele_voucher_click.
     */
    public static void onAnalyticsEvent(Context context,String eventID, String param){
        MapScriptable map = new MapScriptable<String, String>();
        map.put(OPERATE_NAME, OPERATE_NAME_ON_EVENT);
        map.put(OPERATE_PARAM,eventID);
        if(!TextUtils.isEmpty(param)){
              map.put(OPERATE_PARAM_MAP_VALUE,param);
        }
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, map);
    }

    /**
     * Same as the three-argument form with a null param, so no map-value entry is sent.
     */
    public static void onAnalyticsEvent(Context context,String eventID){
        onAnalyticsEvent(context,eventID,null);
    }
}
