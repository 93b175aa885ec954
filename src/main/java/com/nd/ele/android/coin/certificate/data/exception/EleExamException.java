/*
 * Unchecked exception for this data layer; each constructor forwards its message and cause
 * unchanged to RuntimeException, so callers need not declare it.
 */
package com.nd.ele.android.coin.certificate.data.exception;

public class EleExamException extends RuntimeException {

    public EleExamException() {
        super();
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
