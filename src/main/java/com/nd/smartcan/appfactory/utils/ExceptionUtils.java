/*
 * Writes exception details to the log and turns an error code plus optional context into a
 * reported business exception. LogException prints an exception's class and stack frames, while
 * uploadException resolves a code and message through JsSdkError, fills in whatever optional
 * fields were given and hands the result to ExceptionReporter.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.JsSdkError;

import java.util.Map;

public final class ExceptionUtils {
	private static final String TAG = "ExceptionUtils";
	private ExceptionUtils() {
    	
    }
	
	/**
	 * A null exception is ignored; otherwise the class name is logged first, then one error line
	 * per stack frame, and the message text is never printed.
	 */
	public static void LogException(Exception e){
		if(e!=null){
			Logger.e(TAG, "Catch error:\n"+e.getClass());
			StackTraceElement[] stackTraceElements = e.getStackTrace();
			if(stackTraceElements!=null){
				for(StackTraceElement element:stackTraceElements){
               Logger.e(TAG, element.toString());
				}
			}
		}
	}

    /**
     * 业务异常上传
     * @param module 模块
     * @param jsCode 用于从JsSdkError取code和message的状态码
     * @param e  异常
     * @param level  异常级别，可选
     * @param traceId 能完整客户端界面响应流程的唯一ID
     * @param extraMsg 额外信息
     */
    public static boolean uploadException(String module,int jsCode,Exception e,ExcLevel level,
                                  String  traceId,Map<String,Object> extraMsg){
        boolean isUploade = false;
    	if (module == null) {
    		Logger.w(TAG, "异常上报module为null");
    		return isUploade;
    	}
    	// The numeric code is only a lookup key: both the code string and the message must
    	// resolve, or nothing is reported and false is returned.
    	String commCode = JsSdkError.getInstance().getCode(jsCode);
        if(commCode==null){
            Logger.w(TAG, "异常上报code为null");
            return isUploade;
        }
        String commMessage = JsSdkError.getInstance().getMessage(jsCode);
        if(commMessage==null){
            Logger.w(TAG, "异常上报message为null");
            return isUploade;
        }
        BusinessException businessException = new BusinessException(module, commCode, commMessage);
        // Level, error stack, trace id and extras are each set only when non-null, so the
        // exception keeps its own defaults for anything left out.
        if(level!=null){
            businessException.setLevel(level);
        }
        if(e!=null){
            businessException.setErrorStack(e);
        }
        if(traceId!=null){
           businessException.setTraceId(traceId);
        }
        if(extraMsg!=null){
            businessException.setExtras(extraMsg);
        }
        // The method returns true only when the reporter accepts the exception.
        boolean isSuccess = ExceptionReporter.reportException(businessException);
        if (isSuccess) {
    		Logger.i(TAG, "异常储存成功");
    		isUploade = true;
    	} else {
    		Logger.i(TAG, "异常储存失败");
    	}
        return isUploade;
    }
}
