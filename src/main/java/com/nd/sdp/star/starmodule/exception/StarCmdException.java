/*
 * A checked exception that carries a message fit for display, together with the REST Status and
 * ExtraErrorInfo of the failed request. Both are stored as given, may be null, and are read back
 * through getters. The four-argument constructor also keeps the underlying cause.
 */
package com.nd.sdp.star.starmodule.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;

/**
 * 解析后的请求异常，消息可直接显示给用户
 */
public class StarCmdException extends Exception {
    private final Status mStatus;
    private final ExtraErrorInfo mExtraErrorInfo;

    public StarCmdException(String message, Status status, ExtraErrorInfo extraErrorInfo) {
        super(message);
        mStatus = status;
        mExtraErrorInfo = extraErrorInfo;
    }

    public StarCmdException(String message, Status status, ExtraErrorInfo extraErrorInfo, Throwable cause) {
        super(message, cause);
        mStatus = status;
        mExtraErrorInfo = extraErrorInfo;
    }

    public Status getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }
}
