/*
 * Unchecked exception that wraps a server ErrorEntry, whose message becomes the exception message.
 */
package com.nd.ele.android.coin.certificate.data.exception;

import android.support.annotation.NonNull;

import com.nd.ele.android.coin.certificate.data.service.api.ErrorEntry;

public class InternalServerException extends RuntimeException {

    private ErrorEntry mErrorEntry;

    public InternalServerException(@NonNull ErrorEntry errorEntry) {
        super(errorEntry.getMessage());
        mErrorEntry = errorEntry;
    }

    /**
     * Falls back to "-1" only when no entry is held; otherwise the entry's own code is returned.
     */
    public String getCode() {
        return mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
