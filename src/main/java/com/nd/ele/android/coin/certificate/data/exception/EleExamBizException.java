/*
 * Business-level exception type for this data layer, built on HermesException; each constructor
 * passes its message and cause straight to the matching superclass constructor.
 */
package com.nd.ele.android.coin.certificate.data.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

public class EleExamBizException extends HermesException {

    public EleExamBizException() {
        super();
    }

    public EleExamBizException(String detailMessage) {
        super(detailMessage);
    }

    public EleExamBizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public EleExamBizException(Throwable throwable) {
        super(throwable);
    }
}
