/*
 * Business error for search tags, built on HermesException. Its four constructors pass the message
 * and cause straight through, and it adds no state.
 */
package com.nd.hy.android.search.tag.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * 资源搜索业务异常
 *
 */

public class EleSearchTagBizException extends HermesException {

    public EleSearchTagBizException() {
    }

    public EleSearchTagBizException(String detailMessage) {
        super(detailMessage);
    }

    public EleSearchTagBizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public EleSearchTagBizException(Throwable throwable) {
        super(throwable);
    }
}
