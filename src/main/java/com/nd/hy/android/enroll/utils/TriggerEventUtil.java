/*
 * Fires app factory events by name, with either a given payload or an empty one. The two named
 * helpers send the requesting and state-change events defined in EnrollLaunchUtil.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class TriggerEventUtil {
    public static void triggerEnrollRequesting(Context context){
        triggerEmptyEvent(context, EnrollLaunchUtil.ELENROLL_REQUESTING);
    }

    public static void triggerEnrollStateChange(Context context){
        triggerEmptyEvent(context, EnrollLaunchUtil.ELENROLL_STATE_CHANGE);
    }

    public static void triggerEmptyEvent(Context context, String event) {
        // An empty map is passed instead of null.
        MapScriptable param = new MapScriptable<>();
        triggerEvent(context, event, param);
    }

    public static void triggerEvent(Context context, String event, MapScriptable param) {
        AppFactory.instance().triggerEvent(context, event, param);
    }
}
