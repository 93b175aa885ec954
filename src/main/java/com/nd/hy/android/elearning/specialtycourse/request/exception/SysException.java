package com.nd.hy.android.elearning.specialtycourse.request.exception;

/**
 * A failure of the server or of reading its answer that is not a business error.
 */
public class SysException extends RuntimeException {

    /**
     * Stays 0 unless the two-argument constructor set it, so 0 means no HTTP status was given.
     */
    private int state;

    public SysException(String message) {
        super(message);
    }

    /**
     * @param state the HTTP status of the answer
     */
    public SysException(String message, int state) {
        super(message);
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public SysException(String message, Throwable cause) {
        super(message, cause);
    }
}
