/*
 * Business-level error for the note feature: a HermesException subtype whose four constructors
 * pass the message and cause straight to the superclass.
 */
package com.nd.ele.android.note.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 笔记业务异常
 *
 */
public class NoteBizException extends HermesException {

    /**
     * The no-argument form leaves both message and cause at the superclass defaults.
     */
    public NoteBizException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NoteBizException(String detailMessage) {
        super(detailMessage);
    }

    public NoteBizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NoteBizException(Throwable throwable) {
        super(throwable);
    }
}
