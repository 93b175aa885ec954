/*
 * Turns failures from account and data-access calls into one exception type that carries a message
 * fit to show the user. parse returns an existing CmdException unchanged and otherwise wraps the
 * original as the cause, taking the message from getDaoExceptionErrMsg. That method reads the
 * Status and extra error info from an AccountException or DaoException. It maps a prefixed server
 * error code to a string resource looked up by name, and falls back to a generic unknown-error
 * text. For WAF codes and for errors with no extra info, getMAFErrorMsg can replace the text with
 * a network-specific one chosen from the status code.
 */
package com.nd.android.store.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class CmdException extends Exception {

    private static final String err_message = "诶，是不是网络有问题";
    private static final String err_message_408 = "诶，是不是网络有问题~";
    /**
     * 请求返回状态码与结果
     */
    private Status mStatus;
    /**
     * 额外的异常参数
     */
    private ExtraErrorInfo mExtraErrorInfo;

    private ErrorCode mErrorCode;

    public Status getStatus() {
        return mStatus;
    }


    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    public ErrorCode getErrorCode() {
        return mErrorCode;
    }

    /**
     * Returns -1 when no Status was attached, which is always the case for exceptions built by
     * parse.
     */
    public int getHttpCode() {
        return null == mStatus ? -1 : mStatus.getCode();
    }

    /**
     * Used only by parse; it keeps the original exception as the cause and leaves mErrorCode null.
     */
    private CmdException(String message, Exception cause, Status status, ExtraErrorInfo extraErrorInfo) {
        super(message, cause);
        this.mStatus = status;
        this.mExtraErrorInfo = extraErrorInfo;
    }

    public CmdException(String message, Status status, ExtraErrorInfo extraErrorInfo, ErrorCode errorCode) {
        super(message);
        this.mStatus = status;
        this.mExtraErrorInfo = extraErrorInfo;
        this.mErrorCode = errorCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Calling parse again on its own result is harmless, because an existing CmdException is
     * returned as is and never wrapped twice.
     */
    public static Exception parse(Context context, Exception e) {
        if (e instanceof CmdException) {
            return e;
        }
        String errMsg = getDaoExceptionErrMsg(context, e);
        e = new CmdException(errMsg, e, null, null);
        return e;
    }

    /**
     * Returns 0 for a null context or an empty name, and getIdentifier also yields 0 when no
     * string resource has that name, so callers treat 0 as not found.
     */
    private static int getStrIdByName(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * Context must be non-null wherever a resource string is read. When extra info exists but its
     * code is empty, no branch runs and the result is the empty string.
     */
    public static String getDaoExceptionErrMsg(Context context, Exception e){
        String msg = "";
        Status status = null;
        ExtraErrorInfo extraErrorInfo = null;

        if(e instanceof AccountException) {
            status = ((AccountException)e).getStatus();
            extraErrorInfo = ((AccountException)e).getErrorInfo();
        }else if(e instanceof DaoException) {
            status = ((DaoException)e).getStatus();
            extraErrorInfo = ((DaoException)e).getExtraErrorInfo();
        }

        if (extraErrorInfo != null) {
            String code = extraErrorInfo.getCode();
            if (!TextUtils.isEmpty(code)) {
                try {
                    code = code.trim();
                    // The resource name is built from the code, for example "SHOP/item_sold_out"
                    // becomes "SHOP_item_sold_out" and then "SHOP_ITEM_SOLD_OUT". The prefix match
                    // is case-sensitive, so "shop/..." falls through to the last branch.
                    if (code.startsWith("SHOP/")) {
                        String name = code.replace("SHOP/", "SHOP_");
                        name = name.toUpperCase();
                        int id = getStrIdByName(context, name);
                        if(id != 0){
                            msg = context.getString(id);
                        }
                    } else if (code.startsWith("WAF/")) {
                        String name = code.replace("WAF/", "WAF_");
                        name = name.toUpperCase();
                        int id = getStrIdByName(context, name);
                        if(id != 0){
                            msg = context.getString(id);
                        }
                        // Here a matching network status overrides even a message already resolved
                        // from the code.
                        msg = getMAFErrorMsg(context, status, msg);
                    } else if (code.startsWith("INTERACTION/")) {
                        // INTERACTION and AFTERSALE codes get an extra STORE_ prefix, so
                        // "INTERACTION/x" looks up "STORE_INTERACTION_X".
                        String name = code.replace("INTERACTION/", "STORE_INTERACTION_");
                        name = name.toUpperCase();
                        int id = getStrIdByName(context, name);
                        if(id != 0){
                            msg = context.getString(id);
                        }
                    } else if (code.startsWith("AFTERSALE/")) {
                        String name = code.replace("AFTERSALE/", "STORE_AFTERSALE_");
                        name = name.toUpperCase();
                        int id = getStrIdByName(context, name);
                        if(id != 0){
                            msg = context.getString(id);
                        }
                    }else{
                        // Unrecognised prefixes resolve to nothing, so they drop to the generic
                        // text below.
                        msg = "";
                    }
                    // Any code left unresolved is appended, giving "<unknown-error text>:SHOP/X"
                    // so the raw code stays visible to the user.
                    if(TextUtils.isEmpty(msg)){

                        msg = context.getString(R.string.shop_unknow_err) + ":" + code;
                    }
                } catch (Exception ex) {
                    // If the lookup throws, the result is the bare generic text without the code.
                    msg = context.getString(R.string.shop_unknow_err);
                }
            }
        } else {

            // With no extra info, the generic text is used, and a matching connection status then
            // replaces it.
            msg = context.getString(R.string.shop_unknow_err);
            msg = getMAFErrorMsg(context, status, msg);

        }
        return msg;
    }

    /**
     * Compares the status code against four fixed Status constants. A null status or a code that
     * matches none of them returns msg unchanged.
     */
    private static String getMAFErrorMsg(Context context, Status status, String msg){
        if (status != null) {
            int value = status.getCode();
            if (value == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                msg = context.getString(R.string.waf_status_network_connection_failed);
            } else if (value == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                msg = context.getString(R.string.waf_status_network_connection_timeout);
            } else if (value == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                msg = context.getString(R.string.waf_status_cancel_by_interceptor);
            } else if (value == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                msg = context.getString(R.string.waf_status_unknown_error);
            }
        }
        return msg;
    }

}
