/*
 * Runtime exception carrying a user-facing message plus an optional numeric code or Retrofit error
 * kind; getMessage returns the stored message field rather than the superclass message.
 */
package com.nd.hy.android.ele.evaluation.service.exception;

import retrofit.RetrofitError;

public class BizException extends RuntimeException {
    private int code;
    private String message;
    /**
     * Set only by the kind constructor, so it stays null for failures BasicErrorHandler sends down
     * its default branch.
     */
    private RetrofitError.Kind errorKind;
    private final static String DEFAULT_MESSAGE = "操作失败，请重试";

    public BizException() {
    }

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

    public BizException(Throwable throwable) {
        super(throwable);
    }


    /**
     * The code and kind constructors do not pass the text to super; a null msg falls back to
     * DEFAULT_MESSAGE.
     */
    public BizException(int code, String msg) {
        this.code = code;
        this.message = msg == null ? DEFAULT_MESSAGE : msg;
    }

    public BizException(RetrofitError.Kind kind, String msg) {
        this.errorKind = kind;
        this.message = msg == null ? DEFAULT_MESSAGE : msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
