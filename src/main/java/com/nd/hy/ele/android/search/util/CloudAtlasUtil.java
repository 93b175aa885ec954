/*
 * Sends analytics events through AppFactory. triggerEvent resolves string resources into a
 * MapScriptable with operate_name "onEvent" and fires it under "appfactory_data_analytics_event".
 * Each eventSearch* helper binds one search-screen action to its own string resource. A null
 * context sends nothing, and any exception is printed and logged, then swallowed, so the caller
 * never sees it.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.ele.android.search.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class CloudAtlasUtil {

    /**
     * 触发事件
     * @param mContext
     * @param eventResId 事件标识资源
     * @param subEventResId 子事件标识资源
     */
    public static void triggerEvent(Context mContext, int eventResId, int subEventResId) {
        try {
                if (mContext != null) {
                    MapScriptable table = new MapScriptable();
                    table.put("operate_name","onEvent");
                    table.put("operate_param", mContext.getString(eventResId));
                    // -1 is the no-sub-event marker passed by the two-argument overload; any other
                    // id adds its string as operate_param_map_value.
                    if(subEventResId!=-1){
                        table.put("operate_param_map_value", mContext.getString(subEventResId));
                    }
                    AppFactory.instance().triggerEvent(mContext, "appfactory_data_analytics_event", table);
                }
        } catch (Exception e) {
            e.printStackTrace();
            Ln.e(e);
        }
    }

    public static void triggerEvent(Context mContext, int eventResId) {
        triggerEvent(mContext, eventResId, -1);
    }

    /**
     * 点击输入框
     * @param context
     */
    public static void eventSearchInput(final Context context) {
        CloudAtlasUtil.triggerEvent(context, R.string.ele_sear_input);
    }

    /**
     * 点击取消
     * @param context
     */
    public static void eventSearchCancel(final Context context) {
        CloudAtlasUtil.triggerEvent(context, R.string.ele_sear_cancel);
    }

    /**
     * 点击记录
     * @param context
     */
    public static void eventSearchRecord(final Context context) {
        CloudAtlasUtil.triggerEvent(context, R.string.ele_sear_record);
    }

    /**
     * 点击清除
     * @param context
     */
    public static void eventSearchClear(final Context context) {
        CloudAtlasUtil.triggerEvent(context, R.string.ele_sear_clear);
    }

    /**
     * 点击搜索
     * @param context
     */
    public static void eventSearchConfirm(final Context context) {
        CloudAtlasUtil.triggerEvent(context, R.string.ele_sear_sear);
    }

}
