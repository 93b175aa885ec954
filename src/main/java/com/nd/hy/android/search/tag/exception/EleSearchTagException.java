/*
 * Unchecked error for search tags. Its four standard constructors forward the message and cause to
 * RuntimeException, and it adds no fields.
 */
package com.nd.hy.android.search.tag.exception;

/**
 * 资源搜索
 *
 */

public class EleSearchTagException extends RuntimeException {

    public EleSearchTagException() {
    }

    public EleSearchTagException(String detailMessage) {
        super(detailMessage);
    }

    public EleSearchTagException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public EleSearchTagException(Throwable throwable) {
        super(throwable);
    }
}
