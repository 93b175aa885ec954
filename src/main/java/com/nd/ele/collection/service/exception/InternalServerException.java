/*
 * Runtime exception that wraps a server ErrorEntry and takes its message from the entry at
 * construction.
 */
package com.nd.ele.collection.service.exception;

import android.support.annotation.NonNull;

import com.nd.ele.collection.service.common.ErrorEntry;

public class InternalServerException extends RuntimeException {
    private ErrorEntry mErrorEntry;

    public InternalServerException(@NonNull ErrorEntry errorEntry) {
        super(errorEntry.getMessage());
        mErrorEntry = errorEntry;
    }

    /**
     * Returns the entry's code, or "-1" when no entry is held.
     */
    public String getCode() {
        return this.mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
