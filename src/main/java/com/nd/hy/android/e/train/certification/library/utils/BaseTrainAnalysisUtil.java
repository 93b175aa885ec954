/*
 * Builds analytics events for the app factory. Each call fills a MapScriptable with operate_name
 * "onEvent", the given event key as operate_param and, when present, an extra map value, then
 * fires it through AppFactory as "appfactory_data_analytics_event".
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class BaseTrainAnalysisUtil {

    public BaseTrainAnalysisUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected static void onEventValue(Context context, String operateParam) {
        // Passes null, which the three-argument overload treats as empty, so the extra map-value
        // key is left out.
        onEventValue(context, operateParam, null);
    }

    protected static void onEventValue(Context context, String operateParam, String operateParamMapValue) {
        MapScriptable table = new MapScriptable();
        table.put("operate_name", "onEvent");
        table.put("operate_param", operateParam);
        if (!TextUtils.isEmpty(operateParamMapValue)) {
            table.put("operate_param_map_value", operateParamMapValue);
        }
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", table);
    }
}
