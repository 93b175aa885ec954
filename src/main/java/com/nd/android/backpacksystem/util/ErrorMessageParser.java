/*
 * Turns a DaoException into a string for the user. A server error code is used first: codes ending
 * in _OUT_OF_SERVICE return the exception's own message, other codes are looked up as string
 * resources of the same name, and codes with no resource become the unknown-error text plus the
 * code. Without a server code, the transport status is mapped to a network message, with the
 * unknown-error text as the default.
 */
package com.nd.android.backpacksystem.util;

import android.content.Context;

import com.nd.android.backpacksystem.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * <pre>
 * 全局错误消息解析
 * 
 */
public final class ErrorMessageParser
{
	/**
	 * <pre>
	 * 获取全局错误消息
	 * 
	 * @param context context
	 * @param e DaoException
	 */
    public static String getErrorMessage(Context context, DaoException e)
    {
    	String resultMsg;
    	if (e == null)
    	{
    		// A null exception yields the generic unknown-error text.
    		resultMsg = context.getString(R.string.bp_unknown_error);
    		return resultMsg;
    	}
    	ExtraErrorInfo errorInfo = e.getExtraErrorInfo();
    	Status status = e.getStatus();
        if (null != errorInfo)
        {
        	// Slashes become underscores so that the code can serve as a resource name; for
        	// example "A/B" becomes "A_B".
        	String errorCode = (errorInfo.getCode()).replace('/', '_');
        	if (isOutOfService(errorCode))
        	{
        		// 通用错误，则直接返回后端的错误消息
        		resultMsg = e.getMessage();
        		return resultMsg;
        	}
            // getIdentifier returns 0 when no string resource has that name.
            int resId = context.getResources().getIdentifier(errorCode, "string", context.getPackageName());
            if (resId != 0)
            {
                try
                {
                    String message = context.getResources().getString(resId);
                    // A resource that exists but is blank falls back to the request-failed text.
                    if (message == null || message.trim().length() == 0)
                    {
                    	resultMsg = context.getString(R.string.bp_request_failed);
                    }else{
                    	resultMsg = message;
                    }
                }
                catch (Exception e1)
                {
                	Logger.w("ServerMsgParser", "msgcode: " + errorCode + ", resId: " + resId);
                    e1.printStackTrace();
                    resultMsg = context.getString(R.string.bp_request_failed);
                }
                return resultMsg;
            }else{
            	// For example, code "A_B" with no matching resource gives the unknown-error text
            	// followed by ":A_B".
            	resultMsg = context.getString(R.string.bp_unknown_error) + ":" + errorCode;
            	return resultMsg;
            }
		}else {
			// Status codes other than the four handled in getStatusMessage keep the unknown-error
			// default.
			String msg = getStatusMessage(context, status, context.getString(R.string.bp_unknown_error));
			resultMsg = msg;
			return resultMsg;
		}
    }
    
    /**
     * <pre>
     * 转化网络访问错误码
     * 
     */
    private static String getStatusMessage(Context context, Status status, String defaultValue)
    {
        String result = defaultValue;
        if (status != null)
        {
            int code = status.getCode();
            // Codes are compared by value with the library's predefined statuses, and the first
            // match wins.
            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode())
            {
                result = context.getString(R.string.waf_status_network_connection_failed);
            }else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode())
            {
                result = context.getString(R.string.waf_status_network_connection_timeout);
            }else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode())
            {
            	result = context.getString(R.string.waf_status_cancel_by_interceptor);
            }else if(code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()){
            	result = context.getString(R.string.waf_status_unknown_error);
            }
        }
        return result;
    }

    /**
     * 是否为“通用错误”。当code的后缀名为"_OUT_OF_SERVICE"时，该错误码为通用错误。
     * @param errorCode
     * @return
     */
	private static boolean isOutOfService(String errorCode)
	{
		// Surrounding whitespace is ignored, so "X_OUT_OF_SERVICE " still matches.
		return null != errorCode && errorCode.trim().endsWith("_OUT_OF_SERVICE");
	}

}
