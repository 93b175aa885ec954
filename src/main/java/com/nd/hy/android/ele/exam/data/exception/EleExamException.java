/*
 * Unchecked exception for the exam data layer; because it extends RuntimeException, methods can
 * throw it without declaring it, with or without a message and cause.
 */
package com.nd.hy.android.ele.exam.data.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 电子考试数据层异常
 */
public class EleExamException extends RuntimeException {

    public EleExamException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EleExamException(String detailMessage) {
        super(detailMessage);
    }

    public EleExamException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public EleExamException(Throwable throwable) {
        super(throwable);
    }
}
