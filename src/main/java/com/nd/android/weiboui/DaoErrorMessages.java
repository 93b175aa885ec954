/*
 * Turns a DaoException into a user-facing string. The server error code from ExtraErrorInfo is
 * rewritten into an Android string resource name and looked up by name in the app's resources.
 * When there is no such resource, the default text is used with the code appended. When there is
 * no error info, the transport status code picks one of the network messages. getErrorCode exposes
 * just the rewritten code.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * DaoException转换成提示文字
 */
public class DaoErrorMessages {

    /**
     * Maps "INTERACTION/X" to "WEIBO_INTERACTION_X" and turns every slash of any other code into
     * an underscore, e.g. "MBLOG/NOT_FOUND" becomes "MBLOG_NOT_FOUND"; returns "" when the
     * exception, its error info or the code is missing.
     */
    public static String getErrorCode(DaoException e) {
        if (e != null && e.getExtraErrorInfo() != null) {
            ExtraErrorInfo errorInfo = e.getExtraErrorInfo();
            String code = errorInfo.getCode();
            if(!TextUtils.isEmpty(code)) {
                if (code.startsWith("INTERACTION/"))
                    code = code.replace("INTERACTION/", "WEIBO_INTERACTION_");
                else
                    code = code.replace("/", "_");
                return code;
            }
        }
        return "";
    }

    public static String getErrorMessage(Context context, DaoException e) {
        return getErrorMessageById(context, e, R.string.weibo_unknown_err, true);
    }

    public static String getErrorMessageById(Context context, DaoException e,
                                             int defaultMsgId, boolean isDefaultMsgAppendCode) {
        // A null context yields an empty string rather than the default text, since the default
        // cannot be loaded without one.
        if (context == null) {
            return "";
        }
        String defaultMessage = context.getString(defaultMsgId);
        return resolveErrorMessage(context, e, defaultMessage, isDefaultMsgAppendCode);
    }

    private static String resolveErrorMessage(Context context, DaoException e,
                                              String defaultMessage, boolean isDefaultMsgAppendCode) {
        if (context == null || e == null) {
            return defaultMessage;
        }

        ExtraErrorInfo errorInfo = e.getExtraErrorInfo();
        if (errorInfo != null) {
            String code = errorInfo.getCode();
            // 把错误码转换成字符串资源名
            if (!TextUtils.isEmpty(code)) {
                String codeFormated = "";
                if (code.startsWith("INTERACTION/")) {
                    codeFormated = code.replace("INTERACTION/", "WEIBO_INTERACTION_");
                }
                else if (code.startsWith("SDKCENSOR/")) {
                    codeFormated = code.replace("SDKCENSOR/", "WEIBO_SDKCENSOR_");
                } else {
                    codeFormated = code.replace("/", "_");
                }
                int resId = getStringResourceId(context, codeFormated);
                // getIdentifier returns 0 when no string of that name exists in the package.
                // Out-of-service codes then show the server's own message; any other unmatched
                // code appends the raw code, e.g. "Unknown error : MBLOG/FOO".
                if (resId == 0) {
                    if(code.equals("MBLOG/OUT_OF_SERVICE") || code.equals("INTERACTION/OUT_OF_SERVICE")) {
                        defaultMessage = errorInfo.getMessage();
                    }else {
                        defaultMessage += " : " + code;
                    }
                } else {
                    defaultMessage = context.getString(resId);
                }
            }
        } else {
            // Without error info the choice rests on the transport status; a missing status or any
            // code other than the four listed keeps the default message.
            int code = 0;
            if(e.getStatus() != null) {
                code = e.getStatus().getCode();
            }
            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                defaultMessage = context.getString(R.string.waf_status_network_connection_failed);
            } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                defaultMessage = context.getString(R.string.waf_status_network_connection_timeout);
            } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                defaultMessage = context.getString(R.string.waf_status_cancel_by_interceptor);
            } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                defaultMessage = context.getString(R.string.waf_status_unknown_error);
            }
        }

        return defaultMessage;
    }


    /**
     * 返回错误描述字串所对应的资源id
     */
    public static int getStringResourceId(Context context, String strName) {
        if (context != null && !TextUtils.isEmpty(strName)) {
            return context.getResources().getIdentifier(strName, "string", context.getPackageName());
        }
        return 0;
    }
}
