package com.nd.sdp.userinfoview.sdk;

/**
 * A failure that must not be swallowed: it is rethrown where other UIVExceptions are only logged.
 */
public class UIVUnCatchableException extends UIVException {

    /**
     * Still a UIVException, so a catch of UIVException catches this one too.
     */
    public UIVUnCatchableException(String message) {
        super(message);
    }
}
