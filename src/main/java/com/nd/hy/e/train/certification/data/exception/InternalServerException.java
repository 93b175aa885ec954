/*
 * Unchecked exception that wraps a server-side ErrorEntry, taking the entry's message as its own
 * message and exposing the entry's code and the entry itself.
 */
package com.nd.hy.e.train.certification.data.exception;

import android.support.annotation.NonNull;

import com.nd.hy.e.train.certification.data.service.api.ErrorEntry;

/**
 * 内部服务器错误异常，携带服务端返回的错误信息。
 */
public class InternalServerException extends RuntimeException {

    private ErrorEntry mErrorEntry;

    public InternalServerException(@NonNull ErrorEntry errorEntry) {
        super(errorEntry.getMessage());
        mErrorEntry = errorEntry;
    }

    public String getCode() {
        // Returns the entry's code, or "-1" when no entry is held.
        return mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
