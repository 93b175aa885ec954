/*
 * Unchecked exception for a server error that also carries the parsed error body.
 */
package com.nd.hy.android.share.request.exception;

import com.nd.hy.android.share.request.common.ErrorEntry;

/**
 * 服务端返回 500 及错误信息
 */
public class InternalServerException extends RuntimeException {

    /**
     * This can be null if the caller passed no entry.
     */
    private final ErrorEntry mErrorEntry;

    public InternalServerException(String message, ErrorEntry errorEntry, Throwable cause) {
        super(message, cause);
        mErrorEntry = errorEntry;
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
