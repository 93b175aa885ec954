/*
 * Reports analytics events by firing the app-factory event "appfactory_data_analytics_event" with
 * a MapScriptable payload. The enum's single constant gives one shared instance. Each send method
 * logs, fills operate_name and, where needed, operate_param, then triggers the event with the
 * caller's context. The public EVENT_ constants hold event-name strings for the vote screens.
 */
package com.nd.android.voteui.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public enum StatisticHelper {
    INSTANCE;

    /**
     * The log tag is the enum's simple class name.
     */
    private static final String TAG = StatisticHelper.class.getSimpleName();

    private static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    private static final String OPERATE_NAME = "operate_name";
    private static final String OPERATE_PARAM = "operate_param";

    public static final String EVENT_SOCIAL_VOTE_CLICK_LISTITEM = "social_vote_click_listItem";

    public static final String EVENT_SOCIAL_VOTE_CLICK_SHARE = "social_vote_click_share";

    public static final String EVENT_SOCIAL_VOTE_CLICK_SURE = "social_vote_click_sure";

    public static final String EVENT_SOCIAL_VOTE_CLICK_CANCEL = "social_vote_click_cancel";

    public static final String EVENT_SOCIAL_VOTE_COLLECT_SURE = "social_vote_collect_sure";

    public static final String EVENT_SOCIAL_VOTE_COLLECT_CANCEL = "social_vote_collect_cancel";

    public static final String EVENT_SOCIAL_VOTE_FILTRATE_SURE = "social_vote_filtrate_sure";

    public static final String EVENT_SOCIAL_VOTE_FILTRATE_CANCEL = "social_vote_filtrate_cancel";

    StatisticHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 生命周期埋点，operate_name 为生命周期名称
     */
    public void sendLifeEvent(Context context, String name) {
        // The payload carries only operate_name, set to the lifecycle name passed in.
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + name);
        MapScriptable map = new MapScriptable<>();
        map.put(OPERATE_NAME, name);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, map);
    }

    /**
     * 按钮触发事件，附带所在页面名称
     */
    public void sendPageEvent(Context context, String operateName, String pageName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName + "；pageName值为" + pageName);
        MapScriptable map = new MapScriptable<>();
        map.put(OPERATE_NAME, operateName);
        // operate_param carries the page name alongside the operation name.
        map.put(OPERATE_PARAM, pageName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, map);
    }

    /**
     * 自定义点击事件，以 onEvent 上报事件名称
     */
    public void sendCustomEvent(Context context, String eventName) {
        Logger.i(TAG, "sendCustomEvent,eventName值为：" + eventName);
        MapScriptable map = new MapScriptable<>();
        // operate_name is the fixed string "onEvent", and the event name goes in operate_param, so
        // the receiver reads the name from the parameter slot.
        map.put(OPERATE_NAME, "onEvent");
        map.put(OPERATE_PARAM, eventName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, map);
    }

}
