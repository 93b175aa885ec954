/*
 * Turns a DaoException into user-facing text. A null context gives an empty string, and a null
 * exception gives the default message. When the exception carries extra error info, some codes are
 * handled specially: out-of-service returns the server's message, and the day-limit code takes the
 * first number in that message. Any other code is looked up as a string resource by name. Without
 * extra info, the status code is matched against four connector and interceptor statuses. Anything
 * unmatched falls back to the default message.
 */
package com.nd.android.flower.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.nd.android.flower.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ErrorMessages {

    /**
     * The fallback message is flower_common_fail.
     */
    public static String getErrorMessage(Context ctx, DaoException e) {
        return getErrorMessageById(ctx, e, R.string.flower_common_fail);
    }

    private static String getErrorMessageById(Context ctx, DaoException e, int defaultMsgId) {
        // Without a context no string resource can be loaded, so an empty string is returned.
        if (ctx == null) {
            return "";
        }
        return getErrorMessageWithDefault(ctx, e, ctx.getString(defaultMsgId));
    }

    private static String getErrorMessageWithDefault(Context ctx, DaoException e, String defaultMsg) {
        String result = defaultMsg;
        if (null != e) {
            ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
            // 这里本地化的错误码
            String errMsg = ctx.getString(R.string.flower_unknow_err);
            if (null != extraErrorInfo) {
                String extraErrorCode = extraErrorInfo.getCode();
                if ("PACK/OUT_OF_SERVICE".equals(extraErrorCode)) {
                    // 直接取服务端给的错误信息
                    result = extraErrorInfo.getMessage();
                    return result;
                } else if ("PACK/FLOWER_AMOUNT_EXCEED_DAY_LIMIT".equals(extraErrorCode)) {
                    // Takes the first run of digits, so a message such as "limit 20 per day"
                    // formats "20" into the local string. With no digits, the code falls through
                    // to the generic lookup below.
                    Pattern pattern = Pattern.compile("\\d+");
                    Matcher matcher = pattern.matcher(extraErrorInfo.getMessage());
                    if (matcher.find()) {
                        String maxFlowerCount = extraErrorInfo.getMessage().substring(matcher.start(), matcher.end());
                        result = String.format(Locale.US, ctx.getString(R.string.FLOWER_AMOUNT_EXCEED_DAY_LIMIT), maxFlowerCount);
                        return result;
                    }
                }

                if (!TextUtils.isEmpty(extraErrorCode)) {
                    // Example: "PACK/ABC" becomes "flower_PACK/ABC", and the lookup name is
                    // "flower_PACK_ABC".
                    if (extraErrorCode.startsWith("PACK/")) { // flower的list资源文件前缀
                        extraErrorCode = "flower_" + extraErrorCode;
                    }
                    int resId = getStringResId(ctx, extraErrorCode.replace("/", "_"));
                    if (resId == 0) {
                        // The appended code keeps its slash, because the replaced name is used
                        // only for the lookup; for example, the unknown-error text followed by
                        // "flower_PACK/ABC".
                        errMsg += extraErrorCode;
                    } else {
                        errMsg = ctx.getString(resId);
                    }
                } else {
                    // An empty or null code falls back to the default message.
                    errMsg = defaultMsg;
                }
            } else {
                // Without extra info, the status code decides the message. Only the four listed
                // statuses get specific text.
                int code = e.getStatus().getCode();
                if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                    errMsg = ctx.getString(R.string.waf_status_network_connection_failed);
                } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                    errMsg = ctx.getString(R.string.waf_status_network_connection_timeout);
                } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                    errMsg = ctx.getString(R.string.waf_status_cancel_by_interceptor);
                } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                    errMsg = ctx.getString(R.string.waf_status_unknown_error);
                } else {
                    errMsg = defaultMsg;
                }
            }

            result = errMsg;
        }

        return result;
    }

    /**
     * 根据资源名, 获取资源中对应的id
     *
     * @return 如果没有这个资源，返回0
     */
    public static int getStringResId(Context ctx, final String resName) {
        if (ctx == null || TextUtils.isEmpty(resName)) {
            return 0;
        }
        // getIdentifier searches the app's own package for a "string" resource and returns 0 when
        // none matches.
        Resources res = ctx.getResources();
        return res.getIdentifier(resName, "string", ctx.getPackageName());
    }
}
