/*
 * Carries a failed request's ErrorEntry as an unchecked exception, using the entry's message; the
 * entry must not be null.
 */
package com.nd.sdp.android.module.mutual.manager.base;

/**
 * 服务器业务异常
 */
public class InternalServerException extends RuntimeException {

    private final ErrorEntry mErrorEntry;

    public InternalServerException(ErrorEntry errorEntry) {
        super(errorEntry.getMessage());
        this.mErrorEntry = errorEntry;
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
