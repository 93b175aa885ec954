/*
 * Static entry points for exception reporting. reportException checks a BusinessException with
 * ExceptionReporterUtils.canStore and, if that allows it, stores it using the application context.
 * setHost passes the upload host through to the same utility class.
 */
package com.nd.android.exception;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

public class ExceptionReporter {
    
    private static final String TAG = "ExceptionReporter";
    
    public ExceptionReporter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 报告异常
     * 
     * @param exception
     * @return false, 当exception为空或不能存储时
     *         true, 当exception存储成功时
     */
    public static boolean reportException(BusinessException exception) {
        boolean result = false;
        if (exception == null) {
            Log.w(TAG, "参数 exception 不能为空");
        } else {
            // 存储
            if (ExceptionReporterUtils.canStore(exception)) {
                // true means storage was requested; the outcome of storeException itself is not
                // checked here.
                ExceptionReporterUtils.storeException(AppContextUtils.getContext(), exception);
                result = true;
            }
        }
        return result;
    }
    
    public static boolean setHost(String host) {
    	return ExceptionReporterUtils.setHost(host);
    }

}
