package com.nd.android.react.wrapper;

/**
 * A fault in the way native modules or classes are handed to React.
 */
public class ReactWrapperRuntimeException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it.
     */
    public ReactWrapperRuntimeException(String message) {
        super(message);
    }
}
