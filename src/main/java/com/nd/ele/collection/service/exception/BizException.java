/*
 * Runtime exception for business errors that keeps its own message, an optional int code and an
 * optional Retrofit error kind.
 */
package com.nd.ele.collection.service.exception;

import retrofit.RetrofitError;

/**
 * 自定义异常-业务参数异常
 */
public class BizException extends RuntimeException {

    private int code;

    /**
     * getMessage returns this field rather than the superclass message.
     */
    private String message;

    private RetrofitError.Kind errorKind;

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }

    public BizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        message = detailMessage;
    }

    public BizException(String detailMessage) {
        super(detailMessage);
        message = detailMessage;
    }

    private static final String DEFAULT_MESSAGE = "操作失败，请重试";

    /**
     * This constructor never sets the message field, so getMessage returns null even when a cause
     * is present.
     */
    public BizException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Here a null message becomes DEFAULT_MESSAGE. The other constructors leave code at 0, and
     * only the kind constructor sets errorKind.
     */
    public BizException(int code, String message) {
        super();
        this.code = code;
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

    public BizException(RetrofitError.Kind kind,String msg) {
        super();
        this.errorKind=kind;
        this.message=msg==null? DEFAULT_MESSAGE : msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
