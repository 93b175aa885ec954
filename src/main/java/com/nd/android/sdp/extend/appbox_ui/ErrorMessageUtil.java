/*
 * Turns a DaoException into text for the user. With no extra error info, the request status code
 * picks one of four network or interceptor messages. With extra info, the server error code is
 * mapped by name to a string resource. When no resource exists, the default text gets the code
 * appended, except for one code whose server-supplied message is shown as is.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class ErrorMessageUtil {

    /**
     * Uses appbox_default_err as the fallback text.
     */
    public static String getErrorMessage(Context ctx, DaoException e) {
        return getErrorMessage(ctx, e, R.string.appbox_default_err, true);
    }

    public static String getErrorMessage(Context ctx, DaoException e,
            int defaultMessage, boolean needAppendReason) {
        // With a null context the fallback is "", and resolveErrorMessage returns it unchanged.
        String message = ctx == null ? "" : ctx.getString(defaultMessage);
        return resolveErrorMessage(ctx, e, message, needAppendReason);
    }
    
    private static String resolveErrorMessage(Context ctx, DaoException e,String defaultMessage, boolean needAppendReason) {
        /// 参数检查 
        if (ctx == null || e == null) {
            return defaultMessage;
        }
        String errorMessage = defaultMessage;
        /// 获取错误码字符串
        ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
        if (extraErrorInfo == null) {
            // Status codes outside the four listed keep the default message.
            int code = e.getStatus().getCode();
            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                errorMessage = ctx.getString(R.string.waf_status_network_connection_failed);
            } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                errorMessage = ctx.getString(R.string.waf_status_network_connection_timeout);
            } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                errorMessage = ctx.getString(R.string.waf_status_cancel_by_interceptor);
            } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                errorMessage = ctx.getString(R.string.waf_status_unknown_error);
            }
            return errorMessage;
        }
        // An empty code skips the lookup and returns the default text.
        String errorCode = extraErrorInfo.getCode();
        /// 获取错误码字符串失败，返回默认提示语
        if (!TextUtils.isEmpty(errorCode)) {
            /// 将错误码字符串中的"/"转换为"_"，得到对应的字符串资源名
            String name = errorCode.replace("/", "_");
            /// 获取错误字符串的ID，失败的情况下返回默认错误信息
            int id = getStringResId(ctx, name);
            if (id == 0) {
                /// 针对提供用户友好提示文案的后台异常，直接展示后台提供的文案
                if (errorCode.equals("APPLIST/OUT_OF_SERVICE")) {
                    errorMessage = extraErrorInfo.getMessage();
                } else {
                /// id获取失败，且不是后台提供了友好文案的异常，将错误码拼接在错误提示语后面
                    StringBuilder errBuilder = new StringBuilder(errorMessage);
                    errBuilder.append(" : ").append(errorCode);
                    errorMessage = errBuilder.toString();
                }
            } else {
            /// 根据错误字符串获取真正的错误信息
                errorMessage = ctx.getString(id);
            }
        }
        return errorMessage;
    }
    
    /**
     * getIdentifier returns 0 when this package has no string of that name, and 0 is also returned
     * for a null context or empty name, so callers treat 0 as not found.
     */
    public static int getStringResId(Context context, String name) {

        int nResId = 0;

        if (context != null && !TextUtils.isEmpty(name)) {

            nResId = context.getResources().getIdentifier(name, "string", context.getPackageName());

        }

        return nResId;
    }
   
}
