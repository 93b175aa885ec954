/*
 * Wraps a request Status and the server's ExtraErrorInfo in a checked exception whose message is
 * chosen once, at construction, from those two values.
 */
package com.nd.smartcan.accountclient.core;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;

/**
 * 帐户操作异常，携带服务端返回的状态及错误信息
 */
public class AccountException extends Exception {

    private static final long serialVersionUID = 2519862140426870352L;

    private final Status mStatus;

    private final ExtraErrorInfo mExtraErrorInfo;

    public AccountException(Status status, ExtraErrorInfo extraErrorInfo) {
        // The message is built by a static helper because super must run before the fields are
        // set.
        super(buildMessage(status, extraErrorInfo));
        mStatus = status;
        mExtraErrorInfo = extraErrorInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String buildMessage(Status status, ExtraErrorInfo extraErrorInfo) {
        // Priority goes to the server message if present, then to status.toString(), and the
        // message is null when both are missing.
        if (extraErrorInfo != null && extraErrorInfo.getMessage() != null) {
            return extraErrorInfo.getMessage();
        }
        return status == null ? null : status.toString();
    }

    /**
     * 获取请求状态
     */
    public Status getStatus() {
        return mStatus;
    }

    /**
     * 获取服务端返回的错误信息
     */
    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    /**
     * 同{@link #getExtraErrorInfo()}
     */
    public ExtraErrorInfo getErrorInfo() {
        return mExtraErrorInfo;
    }

    /**
     * 获取错误描述：优先取服务端错误信息，其次取状态描述
     */
    public String getErrorMessage() {
        // Returns the message fixed in the constructor, so later changes to the error info are not
        // reflected here.
        return getMessage();
    }
}
