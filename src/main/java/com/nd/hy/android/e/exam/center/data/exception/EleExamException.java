/*
 * Unchecked exception for errors during an exam. It stores nothing beyond what its four
 * constructors hand to RuntimeException.
 */
package com.nd.hy.android.e.exam.center.data.exception;

/**
 * 考试异常， 用于处理考试过程中出现的错误。
 */
public class EleExamException extends RuntimeException{

    public EleExamException() {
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
