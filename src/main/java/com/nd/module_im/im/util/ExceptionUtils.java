/*
 * Turns DaoException, ResourceException and other throwables into text for the user. The lookup
 * order starts with the extra error code, mapped to a string resource of the same name with
 * slashes replaced by underscores. Next comes the message carried in the extra error info. Last,
 * for a few connector status codes, the network-unavailable string is used. Otherwise null is
 * returned, or for other throwables their own message.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.UnknownHostException;

/**
 * 异常工具类
 */
public final class ExceptionUtils {

    /**
     * constructor
     */
    public ExceptionUtils() {
    }

    /**
     * 获得错误信息
     *
     * @param context 上下文
     * @param e       异常
     * @return 错误信息
     */
    public static String getDisplayMessage(Context context, DaoException e) {
        // The extra error info is tried first; the status code is only consulted when that yields
        // nothing.
        String errorMessage = getExtraErrorMessage(context, e.getExtraErrorInfo());

        try {
            // Reading the status can fail; the exception is caught and logged, and whatever
            // message was already found is returned.
            int errorCode = e.getStatus().getCode();
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = getMessageByStatusCode(context, errorCode);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            Logger.e(ExceptionUtils.class, "get error fail");
        }

        return errorMessage;
    }

    /**
     * Same steps as the DaoException overload, applied to a ResourceException.
     */
    public static String getDisplayMessage(Context context, ResourceException e) {
        String errorMessage = getExtraErrorMessage(context, e.getExtraErrorInfo());

        try {
            int errorCode = e.getStatus().getCode();
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = getMessageByStatusCode(context, errorCode);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            Logger.e(ExceptionUtils.class, "get error fail");
        }

        return errorMessage;
    }

    /**
     * Gives an empty string when the throwable is neither type or carries no extra error info.
     */
    public static String getExtraErrorCode(Throwable e) {
        String errorCode = "";
        if (e instanceof DaoException) {
            if (((DaoException) e).getExtraErrorInfo() != null) {
                errorCode = ((DaoException) e).getExtraErrorInfo().getCode();
            }
        } else if (e instanceof ResourceException) {
            if (((ResourceException) e).getExtraErrorInfo() != null) {
                errorCode = ((ResourceException) e).getExtraErrorInfo().getCode();
            }
        }

        return errorCode;
    }

    /**
     * Null for a null throwable; an UnknownHostException maps to the network-unavailable string.
     */
    public static String getDisplayMessage(Context context, Throwable e) {
        String message = null;
        if (e != null) {
            if (e instanceof DaoException) {
                message = getDisplayMessage(context, (DaoException) e);
            } else if (e instanceof ResourceException) {
                message = getDisplayMessage(context, (ResourceException) e);
            } else if (e instanceof UnknownHostException) {
                message = context.getString(R.string.im_chat_network_unavailable);
            } else {
                message = e.getMessage();
            }
        }
        return message;
    }

    private static String getExtraErrorMessage(Context context, ExtraErrorInfo errorInfo) {
        String errorMessage = null;

        // Needs a non-empty code; the server-provided message is the fallback when no resource
        // matches.
        if (errorInfo != null && !TextUtils.isEmpty(errorInfo.getCode())) {
            errorMessage = getMessageByCode(context, errorInfo.getCode());
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = errorInfo.getMessage();
            }
        }

        return errorMessage;
    }

    private static String getMessageByCode(Context context, String code) {
        // Resource names cannot contain slashes, so a code like a/b is looked up as the string
        // resource a_b.
        String errorCode = code.replace("/", "_");
        int resourceId = getStringResourceId(context, errorCode);
        String errorString = null;

        // getIdentifier returns 0 when no resource has that name, leaving the result null.
        if (resourceId > 0) {
            errorString = context.getString(resourceId);
        }

        return errorString;
    }

    private static int getStringResourceId(Context context, String name) {
        // A missing context or empty name is treated as "not found" (0).
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }

        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    private static String getMessageByStatusCode(Context context, int statusCode) {
        // Four connector status codes all map to the same network-unavailable text.
        if (statusCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()
                || statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
                || statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()
                || statusCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
            return context.getString(R.string.im_chat_network_unavailable);
        }

        // Null lets callers keep the earlier, possibly empty, message.
        return null;
    }
}
