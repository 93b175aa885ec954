/*
 * Wraps failures from account and data-access calls in a CmdException that carries an optional
 * status and extra error info, and builds a user-facing error message for them. parse returns a
 * CmdException unchanged and wraps any other exception, taking its message from
 * getDaoExceptionErrMsg. That method maps the prefix of the server error code to a string resource
 * name. It falls back to a generic network error text, which getMAFErrorMsg may replace based on
 * the status code. Every method that builds a message needs a non-null Context, because getString
 * is called on it directly.
 */
package com.nd.android.u.tast.lottery.common;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.lottery.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class CmdException extends Exception {

    private Status mStatus;
    private ExtraErrorInfo mExtraErrorInfo;

    public Status getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    /**
     * Returns -1 when no status is attached. This is always the case for exceptions wrapped by
     * parse, which passes null.
     */
    public int getHttpCode() {
        return mStatus == null ? -1 : mStatus.getCode();
    }

    public CmdException(String message, Status status, ExtraErrorInfo errorInfo) {
        super(message);
        this.mStatus = status;
        this.mExtraErrorInfo = errorInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Used only by parse. It keeps the original exception as the cause but attaches no status or
     * extra info.
     */
    private CmdException(String message, Exception e, Status status, ExtraErrorInfo errorInfo) {
        super(message, e);
        this.mStatus = status;
        this.mExtraErrorInfo = errorInfo;
    }

    public static Exception parse(Context context, Exception e) {

        // A null e also takes this branch: both lookups stay null, so the result is a CmdException
        // carrying the generic network error text.
        if (!(e instanceof CmdException) ){
            String error = getDaoExceptionErrMsg(context, e);
            e = new CmdException(error, e, null, null);
        }

        return e;

    }

    private static final String err_message = "\u8bf6\uff0c\u662f\u4e0d\u662f\u7f51\u7edc\u6709\u95ee\u9898";

    private static final String err_message_408 = "\u8bf6\uff0c\u662f\u4e0d\u662f\u7f51\u7edc\u6709\u95ee\u9898~";

    /**
     * Looks up a string resource by name in the app's own package. Returns 0 when the context is
     * null, the name is empty, or getIdentifier finds no match.
     */
    private static int getStrIdByName(Context context, String strName) {
        return context != null && !TextUtils.isEmpty(strName) ? context.getResources().getIdentifier(strName,
                "string", context.getPackageName()) : 0;
    }

    public static String getDaoExceptionErrMsg(Context context, Exception e) {
        Status status = null;
        ExtraErrorInfo errorInfo = null;
        // Only AccountException and DaoException supply status and error info. Any other exception
        // leaves both null and goes to the generic-message branch below.
        if (e instanceof AccountException) {
            status = ((AccountException)e).getStatus();
            errorInfo = ((AccountException) e).getErrorInfo();
        } else if (e instanceof DaoException) {
            status = ((DaoException)e).getStatus();
            errorInfo = ((DaoException) e).getExtraErrorInfo();
        }
        String errMsg = "";
        // When error info exists but its code is empty, no message is assigned and errMsg is
        // returned as initialised.
        if (errorInfo != null) {
            String code = errorInfo.getCode();
            if (!TextUtils.isEmpty(code )) {
                try {

                    code = code.trim();

                    int id = 0;
                    // Example: code "SHOP/not_found" becomes the resource name "SHOP_NOT_FOUND".
                    // If the app has no such string, errMsg stays unset and the fallback below
                    // applies.
                    if (code.startsWith("SHOP/")) {
                        String tmpKey = code;
                        tmpKey = tmpKey.replace("SHOP/", "SHOP_").toUpperCase();
                        id = getStrIdByName(context, tmpKey);
                        if(id != 0) errMsg = context.getString(id);
                    } else if (code.startsWith("WAF/")) {
                        String tmpKey = code.replace("WAF/", "WAF_");
                        tmpKey = tmpKey.toUpperCase();
                        id = getStrIdByName(context, tmpKey);
                        if(id != 0) errMsg = context.getString(id);

                        // For WAF codes, a matching connector status replaces any text found from
                        // the resource name.
                        errMsg = getMAFErrorMsg(context, status, errMsg);
                    } else if (code.startsWith("INTERACTION/")) {
                        String tmpKey = code;
                        tmpKey = tmpKey.replace("INTERACTION/", "INTERACTION_").toUpperCase();
                        id = getStrIdByName(context, tmpKey);
                        if(id != 0) errMsg = context.getString(id);
                    }
                    // The fallback keeps the raw code for diagnosis. An unmapped "INTERACTION/x"
                    // yields the generic network text followed by ":INTERACTION/x".
                    if(TextUtils.isEmpty(errMsg)) errMsg = context.getString(R.string.lot_network_error) + ":" + code;
                } catch (Exception e1) {

                    // Any exception during the lookup drops the code and uses the plain generic
                    // text.
                    errMsg = context.getString(R.string.lot_network_error);
                }

            }


        } else {
            // Without extra info, the generic text is used, unless the status matches one of the
            // four connector codes.
            errMsg = context.getString(R.string.lot_network_error);

            errMsg = getMAFErrorMsg(context, status, errMsg);

        }
        return errMsg;

    }

    /**
     * Replaces errMsg only for the four connector status codes listed. A null status or any other
     * code returns the input unchanged.
     */
    private static String getMAFErrorMsg(Context context, Status status, String errMsg) {
        if (status != null) {
            int code = status.getCode();
            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                errMsg = context.getString(R.string.waf_status_network_connection_failed);
            } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                errMsg = context.getString(R.string.waf_status_network_connection_timeout);
            } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                errMsg = context.getString(R.string.waf_status_cancel_by_interceptor);
            } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                errMsg = context.getString(R.string.waf_status_unknown_error);
            }
        }
        return errMsg;
    }

}
