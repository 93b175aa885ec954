/*
 * Unchecked exception for exam-center errors. Its four constructors only forward a message, a
 * cause or both to RuntimeException and add no state of their own.
 */
package com.nd.hy.android.e.exam.center.data.exception;

/**
 * Elearning 考场异常， 用于处理考场业务中的错误。
 */
public class EleExamCenterException extends RuntimeException{

    public EleExamCenterException() {
    }

    public EleExamCenterException(String detailMessage) {
        super(detailMessage);
    }

    public EleExamCenterException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public EleExamCenterException(Throwable throwable) {
        super(throwable);
    }
}
