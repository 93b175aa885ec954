/*
 * Carries an optional numeric code and a message for request failures. getMessage returns this
 * class's own message field, not the superclass's, so the constructor used decides what callers
 * see.
 */
package com.nd.sdp.android.mutual.frame.service;

import com.nd.hy.android.hermes.frame.exception.CustomRequestException;
import com.nd.sdp.imapp.fix.Hack;

public class BizException extends CustomRequestException {

    private static final String DEFAULT_MESSAGE = "操作失败，请重试";

    private int code;
    private String message;

    /**
     * Leaves message null, so getMessage returns null.
     */
    public BizException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        message = detailMessage;
    }

    public BizException(String detailMessage) {
        super(detailMessage);
        message = detailMessage;
    }

    /**
     * Only the cause is stored; message stays null even though a cause is given.
     */
    public BizException(Throwable throwable) {
        super(throwable);
    }

    /**
     * The message is not passed to the superclass; a null message becomes DEFAULT_MESSAGE, and
     * only this constructor sets code, which is 0 otherwise.
     */
    public BizException(int code, String message) {
        this.code = code;
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
