/*
 * Unchecked error that wraps an ErrorEntry from the service API and takes its message from that
 * entry. getCode returns the entry's code, or "-1" when no entry is held.
 */
package com.nd.hy.android.search.tag.exception;

import android.support.annotation.NonNull;

import com.nd.hy.android.search.tag.service.api.ErrorEntry;

/**
 * 内部服务异常
 */

public class InternalServerException extends RuntimeException {

    private ErrorEntry mErrorEntry;

    public InternalServerException(@NonNull ErrorEntry error) {
        super(error.getMessage());
        mErrorEntry = error;
    }

    public String getCode() {
        return mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
