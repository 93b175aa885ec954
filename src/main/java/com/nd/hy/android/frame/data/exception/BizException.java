/*
 * Application exception that can carry a numeric code. Its message is kept in a separate field,
 * and getMessage returns that field instead of the superclass message.
 */
package com.nd.hy.android.frame.data.exception;

/**
 * BizException 业务自定义异常类
 */
public class BizException extends Exception {

    private int code;

    private String message;

    /**
     * 缺省提示
     */
    private static final String DEFAULT_MESSAGE = "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5";

    public BizException() {
        super();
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

    public BizException(int code, String message) {
        this.code = code;
        // A null message falls back to DEFAULT_MESSAGE. Only this constructor sets code; every
        // other constructor leaves it at 0.
        this.message = (null != message) ? message : DEFAULT_MESSAGE;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
