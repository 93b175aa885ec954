/*
 * Checked exception that passes its message and optional cause straight to Exception.
 */
package com.nd.smartcan.frame.exception;

/**
 * Base of the framework's checked exceptions.
 */
public class BaseException extends Exception {
    private static final long serialVersionUID = 1L;

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
