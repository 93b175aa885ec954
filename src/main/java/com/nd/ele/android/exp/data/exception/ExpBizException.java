/*
 * Unchecked exception for exam data-layer failures; each constructor hands its message, cause or
 * both to RuntimeException, and the no-argument form leaves both null.
 */
package com.nd.ele.android.exp.data.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试微服务自定义异常
 *
 */
public class ExpBizException extends RuntimeException {

    public ExpBizException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ExpBizException(String detailMessage) {
        super(detailMessage);
    }

    public ExpBizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ExpBizException(Throwable throwable) {
        super(throwable);
    }
}
