/*
 * Base for the per-feature call objects: each subclass supplies a component URI and may override
 * the call methods, while the base versions only write the call and its arguments to the Android
 * log.
 */
package com.nd.hy.android.elearning.mystudy.util.policy.base;

import android.app.Activity;
import android.util.Log;

import com.nd.hy.android.elearning.mystudy.util.policy.inf.IMethodProtocol;
import com.raizlabs.android.dbflow.annotation.NotNull;

/**
 * 方法协议基类。
 */
public abstract class MethodProtocol implements IMethodProtocol {
    private static final String TAG = "MethodProtocol";
    /**
     * Set by doAPICallWithActivity and kept afterwards; printLog reads it to choose the log
     * prefix.
     */
    protected Activity activity;

    @Override
    public void doAPICall(String ... params) {
        printLog(params);
    }

    public void doAPICallWithActivity(@NotNull Activity activity, String ... params){
        this.activity = activity;
        printLog(params);
    }

    private void printLog(String params [ ]) {
        String paramsLog = "";
        StringBuilder paramsInfo = new StringBuilder();

        if (activity != null){
            paramsInfo.append(".doAPICallWithActivity() call.");
            paramsInfo.append("activity:").append(activity.getClass().getSimpleName()).append(",");
        } else {
            paramsInfo.append(".doAPICall() call.");
        }

        if (params.length > 0) {
            for (String param : params) {
                paramsInfo.append(param).append(",");
            }
            // Drops the final character, the trailing comma; with no activity and params "a","b"
            // this gives ".doAPICall() call.a,b", and the builder is then cleared so that text
            // appears only inside the brackets.
            paramsLog = paramsInfo.substring(0, paramsInfo.length() - 1);
            paramsInfo.setLength(0);
        }

        paramsInfo.append(" params:[").append(paramsLog).append("]");
        Log.i(TAG, paramsInfo.toString());
    }

}
