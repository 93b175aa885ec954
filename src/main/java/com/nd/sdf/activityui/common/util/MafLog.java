/*
 * Filters SDK log calls by key and forwards the allowed ones to the performance analysis utility
 * as one tagged string. Each level method takes the same steps: look the key up in tabMap, drop
 * the call unless the key maps to true, prefix the level letter and key, then pass the result on
 * with this class's TAG and a start of 0.
 */
package com.nd.sdf.activityui.common.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ILog;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.HashMap;

public class MafLog implements ILog {
    public final static String TAG = MafLog.class.getSimpleName();
    /**
     * A key that is missing counts as off. The map is public, static and mutable, so a change
     * affects every MafLog instance.
     */
    public static HashMap<String, Boolean> tabMap = new HashMap<>();

    static{
        tabMap.put("ClientResource", true);
        tabMap.put("ClientResourceUtils", false);
    }

    public MafLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void e(String key, String message) {
        if(tabMap.get(key) == null || !tabMap.get(key)) return;
        // For key "ClientResource" and message "x" this gives "e-ClientResource-x".
        String logMessage = "e-" + key + "-" + message;

        long start = 0;
        // The application context is fetched from SdkManager on each call, so the SDK manager must
        // already hold an application.
        ActPerformanceAnalysisUtil.getInstance(SdkManager.sharedManager().getApp().getApplicationContext()).getConsumingLog(TAG, logMessage, start);

    }

    @Override
    public void i(String key, String message) {
        if(tabMap.get(key) == null || !tabMap.get(key)) return;
        String logMessage = "i-" + key + "-" + message;

        long start = 0;
        ActPerformanceAnalysisUtil.getInstance(SdkManager.sharedManager().getApp().getApplicationContext()).getConsumingLog(TAG, logMessage, start);
    }

    @Override
    public void d(String key, String message) {
        if(tabMap.get(key) == null || !tabMap.get(key)) return;
        String logMessage = "d-" + key + "-" + message;

        long start = 0;
        ActPerformanceAnalysisUtil.getInstance(SdkManager.sharedManager().getApp().getApplicationContext()).getConsumingLog(TAG, logMessage, start);
    }

    @Override
    public void w(String key, String message) {
        if(tabMap.get(key) == null || !tabMap.get(key)) return;
        String logMessage = "w-" + key + "-" + message;

        long start = 0;
        ActPerformanceAnalysisUtil.getInstance(SdkManager.sharedManager().getApp().getApplicationContext()).getConsumingLog(TAG, logMessage, start);
    }
}
