/*
 * Business-level HermesException that BasicErrorHandler raises for HTTP failures without a
 * readable error body, carrying Retrofit's message. Its four constructors pass straight to the
 * parent.
 */
package com.nd.hy.android.e.exam.center.data.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * Elearning 考场业务异常， 用于处理考场业务中的错误。
 */
public class EleExamCenterBizException extends HermesException {

    public EleExamCenterBizException() {
    }

    public EleExamCenterBizException(String detailMessage) {
        super(detailMessage);
    }

    public EleExamCenterBizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public EleExamCenterBizException(Throwable throwable) {
        super(throwable);
    }
}
