package com.nd.sdp.userinfoview.sdk;

/**
 * A failure of the user info view SDK (bad argument, bad reply); callers log it and go on.
 */
public class UIVException extends RuntimeException {

    /**
     * Unchecked, so no method has to declare it.
     */
    public UIVException(String message) {
        super(message);
    }

    public UIVException(String message, Throwable cause) {
        super(message, cause);
    }
}
