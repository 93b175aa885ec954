package com.nd.hy.ele.android.search.request.exception;

/**
 * A failure of the server or of reading its answer that is not a business error.
 */
public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }

    /**
     * Keeps the cause so the underlying parse or network error stays in the trace.
     */
    public SysException(String message, Throwable cause) {
        super(message, cause);
    }
}
