package com.nd.android.smartcan.network.exception;

/**
 * A call that was expected to return data returned nothing.
 */
public class NullReturnException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Unchecked: callers need not declare or catch it.
     */
    public NullReturnException(String message) {
        super(message);
    }
}
