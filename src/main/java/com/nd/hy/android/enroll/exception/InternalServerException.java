package com.nd.hy.android.enroll.exception;

import com.nd.hy.android.http.log.modle.ErrorEntry;

/**
 * The server answered with an error; its error body (code and message) is kept.
 */
public class InternalServerException extends ShowToastException {

    private final ErrorEntry mErrorEntry;

    public InternalServerException(String message, ErrorEntry errorEntry, Throwable cause) {
        super(message, cause);
        mErrorEntry = errorEntry;
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }

    /**
     * Null when no error entry was given, so callers must handle a missing code.
     */
    public String getCode() {
        return mErrorEntry == null ? null : mErrorEntry.getCode();
    }
}
