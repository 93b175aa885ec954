package com.nd.hy.android.enroll.exception;

/**
 * A request failure whose message is meant to be shown to the user as it is.
 */
public class ShowToastException extends RuntimeException {

    /**
     * Unchecked, so it passes through callbacks that declare no exceptions.
     */
    public ShowToastException(String message) {
        super(message);
    }

    public ShowToastException(String message, Throwable cause) {
        super(message, cause);
    }
}
