/*
 * Base class for one component call, with getCmpUri left to each subclass. The two call methods
 * here only log. doAPICallWithActivity stores the activity and then logs. Because the field is
 * never cleared, a later doAPICall on the same instance still logs through the activity branch.
 */
package com.nd.hy.ele.android.search.util.policy.base;

import android.app.Activity;
import android.util.Log;

import com.nd.hy.ele.android.search.util.policy.inf.IMethodProtocol;
import com.raizlabs.android.dbflow.annotation.NotNull;

public abstract  class MethodProtocol implements IMethodProtocol{

    protected Activity activity;
    private static final String TAG = "MethodProtocol";
    
    @Override
    public void doAPICall(String ... params) {
        printLog(params);
        
    }

    public void doAPICallWithActivity(@NotNull Activity activity, String... params) {
        this.activity = activity;
        printLog(params);
    }
    
    private void printLog(String[] params) {
        String paramsLog = "";
        StringBuilder paramsInfo = new StringBuilder();
        if (null != this.activity ) {
            paramsInfo.append(".doAPICallWithActivity() call.");
            paramsInfo.append("activity:").append(this.activity.getClass().getSimpleName()).append(",");
        } else {
            paramsInfo.append(".doAPICall() call.");
        }
        if (params.length > 0) {
            for (String p : params) {
                paramsInfo.append(p).append(",");
            }
            // Drops the trailing comma, then clears the builder. For params "a","b" with no
            // activity, paramsLog becomes ".doAPICall() call.a,b" and the logged text is "
            // params:[.doAPICall() call.a,b]". With no params the header is kept: ".doAPICall()
            // call. params:[]".
            paramsLog = paramsInfo.substring(0, paramsInfo.length()-1);
            paramsInfo.setLength(0);
        }
        paramsInfo.append(" params:["+paramsLog +"]");
        Log.i(TAG, paramsInfo.toString());
    }
    
}
