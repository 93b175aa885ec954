package com.nd.hy.android.elearning.mystudy.request.exception;

import com.nd.hy.android.elearning.mystudy.request.common.ErrorEntry;

/**
 * The server answered 500 with an error body; the body is kept for the page to show.
 */
public class InternalServerException extends RuntimeException {

    /**
     * Final; set once by the constructor and never changed afterwards.
     */
    private final ErrorEntry errorEntry;

    public InternalServerException(String message, ErrorEntry errorEntry, Throwable cause) {
        super(message, cause);
        this.errorEntry = errorEntry;
    }

    public ErrorEntry getErrorEntry() {
        return errorEntry;
    }
}
