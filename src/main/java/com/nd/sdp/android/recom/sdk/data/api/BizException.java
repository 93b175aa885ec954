/*
 * Carries a user-facing failure message, and optionally a numeric code, for requests;
 * BasicErrorHandler creates it with one of two fixed texts.
 */
package com.nd.sdp.android.recom.sdk.data.api;

import com.nd.hy.android.hermes.frame.exception.CustomRequestException;

/**
 * 业务异常
 */
public class BizException extends CustomRequestException {

    /** 默认提示主体 */
    private static final String DEFAULT_MESSAGE = "操作失败，请重试";

    /**
     * Stays 0 unless the (errCode, errMsg) constructor is used.
     */
    private int code;

    private String message;

    public BizException(){
    }

    public BizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.message = detailMessage;
    }

    public BizException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    public BizException(Throwable throwable) {
        super(throwable);
    }

    public BizException(int errCode, String errMsg) {
        this.code = errCode;
        this.message = (errMsg == null) ? DEFAULT_MESSAGE : errMsg;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns this class's own field rather than the superclass message, so it is null after the
     * no-arg and throwable-only constructors. The code constructor puts DEFAULT_MESSAGE in place
     * of a null message.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
