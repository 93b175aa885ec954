/*
 * Unchecked exception for failed service calls that keeps its own message, an optional code and a
 * Retrofit error kind. getMessage returns the stored field, not the superclass message.
 */
package com.nd.sdp.ele.act.service.exception;

import retrofit.RetrofitError;

public class BizException extends RuntimeException {

    /**
     * Substituted by the code and kind constructors when they receive a null message.
     */
    private static final String DEFAULT_MESSAGE = "操作失败，请重试";

    private int code;

    private String message;

    private RetrofitError.Kind errorKind;

    public BizException() {
        super();
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }


    public BizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.message = detailMessage;
    }

    public BizException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    /**
     * Leaves the message field null, so getMessage returns null even when the cause has a message.
     */
    public BizException(Throwable throwable) {
        super(throwable);
    }


    public BizException(int code, String message) {
        this.code = code;
        this.message = message != null ? message : DEFAULT_MESSAGE;
    }

    public BizException(RetrofitError.Kind kind, String message) {
        this.errorKind = kind;
        this.message = message != null ? message : DEFAULT_MESSAGE;
    }

    public int getCode() {
        return code;
    }

    /**
     * For example, new BizException(kind, null) returns DEFAULT_MESSAGE here, while new
     * BizException(cause) returns null.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
