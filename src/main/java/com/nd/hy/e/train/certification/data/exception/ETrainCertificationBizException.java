/*
 * Business-level exception built on HermesException; each of its four constructors passes its
 * message, its cause or both straight to the matching superclass constructor.
 */
package com.nd.hy.e.train.certification.data.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * 业务相关的Exception。
 */
public class ETrainCertificationBizException extends HermesException {

    public ETrainCertificationBizException() {
    }

    public ETrainCertificationBizException(String message) {
        super(message);
    }

    public ETrainCertificationBizException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public ETrainCertificationBizException(Throwable throwable) {
        super(throwable);
    }
}
