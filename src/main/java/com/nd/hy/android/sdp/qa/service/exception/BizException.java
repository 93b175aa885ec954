/*
 * Unchecked business-level error carrying a user-facing message and, depending on the constructor,
 * an integer code or a Retrofit error kind. getMessage is overridden to return the class's own
 * message field, not the one stored by RuntimeException.
 */
package com.nd.hy.android.sdp.qa.service.exception;

import com.nd.sdp.imapp.fix.Hack;

import retrofit.RetrofitError;

/**
 * <p>业务错误</p>
 */
public class BizException extends RuntimeException {

    public BizException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        // The message is copied into the field because the overridden getMessage reads only the
        // field.
        message = detailMessage;
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }

    private RetrofitError.Kind errorKind;

    public BizException(String detailMessage) {
        super(detailMessage);
        message = detailMessage;
    }

    public BizException(Throwable throwable) {
        // No constructor here sets the message field, so getMessage returns null for an exception
        // built this way.
        super(throwable);
    }

    public static final String DEFAULT_MESSAGE = "操作失败，请重试";
    private int                code;
    private String             message;

    public BizException(int code,String message) {
        this.code = code;
        // A null message falls back to DEFAULT_MESSAGE; code is set only by this constructor and
        // stays 0 in every other one.
        this.message=message==null?DEFAULT_MESSAGE:message;
    }

    public BizException(RetrofitError.Kind errorKind, String message) {
        // errorKind is set only by this constructor, so getErrorKind returns null for any other
        // construction path.
        this.errorKind = errorKind;
        this.message=message==null?DEFAULT_MESSAGE:message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }


}
