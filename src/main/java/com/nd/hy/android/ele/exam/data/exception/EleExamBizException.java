/*
 * Business error for exams built on HermesException, with constructors for a message, a cause,
 * both, or neither.
 */
package com.nd.hy.android.ele.exam.data.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

public class EleExamBizException extends HermesException {
    /**
     * Boolean.FALSE unboxes to false, so the branch never runs and the constructor only calls the
     * superclass default.
     */
    public EleExamBizException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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
