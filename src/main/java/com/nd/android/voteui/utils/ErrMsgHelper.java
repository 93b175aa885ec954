/*
 * Turns a DaoException from the REST layer into a message for the user, or into an error code in
 * resource-name form. The public getDaoExceptionErrMsg passes through two private overloads to
 * resolve the default text. It then prefers a string resource found by the server error code, with
 * slashes swapped for underscores. Without server error info, it maps the request's status code to
 * a network message.
 */
package com.nd.android.voteui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.voteui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class ErrMsgHelper {
    private ErrMsgHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the server error code with every "/" turned into "_", so "A/B" becomes "A_B". A null
     * exception, missing error info or empty code gives "".
     */
    public static String getDaoExceptionErrCode(DaoException e) {

        if (e == null || e.getExtraErrorInfo() == null) {
            return "";
        }

        String errCode = e.getExtraErrorInfo().getCode();

        if (!TextUtils.isEmpty(errCode)) {
            errCode = errCode.replace("/", "_");
        } else {
            errCode = "";
        }
        return errCode;
    }

    public static String getDaoExceptionErrMsg(Context ctx, DaoException e) {
        return getDaoExceptionErrMsg(ctx, e, R.string.vote_common_err);
    }

    private static String getDaoExceptionErrMsg(Context ctx, DaoException e, int defStrId) {
        // A null context yields "" before any resource lookup.
        return ctx == null ? "" : getDaoExceptionErrMsg(ctx, e, ctx.getString(defStrId));
    }

    private static String getDaoExceptionErrMsg(Context ctx, DaoException e, String defStr) {
        if (e != null) {
            ExtraErrorInfo errInfo = e.getExtraErrorInfo();
            // The starting value is the common error text. A code with no matching resource is
            // appended to it.
            String errMsg = ctx.getString(R.string.vote_common_err);
            if (errInfo != null) {
                String errCode = errInfo.getCode();
                // For this one code, the server's own message text is shown instead of a local
                // string.
                if ("POLL/OUT_OF_SERVICE".equals(errCode)) {
                    errMsg = errInfo.getMessage();
                } else if (!TextUtils.isEmpty(errCode)) {
                    // for resource id name not supported '/'
                    int id = getStrIdByName(ctx, errCode.replace("/", "_"));
                    // getStrIdByName returns 0 when no string resource has that name, so the raw
                    // code, such as "A/B", is appended to the common error text.
                    if (id == 0) {
                        errMsg = errMsg + errCode;
                    } else {
                        errMsg = ctx.getString(id);
                    }
                } else {
                    errMsg = defStr;
                }
            } else {
                // With no server error info, the status code of the failed request picks a network
                // message. Unknown codes fall back to the default text.
                int statusCode = e.getStatus().getCode();
                if (statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED
                        .getCode()) {
                    errMsg = ctx
                            .getString(R.string.waf_status_network_connection_failed);
                } else if (statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT
                        .getCode()) {
                    errMsg = ctx
                            .getString(R.string.waf_status_network_connection_timeout);
                } else if (statusCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR
                        .getCode()) {
                    errMsg = ctx.getString(R.string.waf_status_cancel_by_interceptor);

                } else if (statusCode == Status.CONNECTOR_ERROR_UNKNOWN
                        .getCode()) {
                    errMsg = ctx.getString(R.string.waf_status_unknown_error);

                } else {
                    errMsg = defStr;
                }
            }
            return errMsg;
        }
        // A null exception gives the default text.
        return defStr;
    }

    /**
     * Looks up a string resource by name in the context's own package. A null context, an empty
     * name or an unknown name gives 0.
     */
    public static int getStrIdByName(Context ctx, String name) {
        if (ctx != null && !TextUtils.isEmpty(name)) {
            return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
        }
        return 0;
    }

}
