package com.nd.im.contactscache.exception;

/**
 * A contact source could not give the contact asked for.
 */
public class ContactProviderException extends Exception {

    public ContactProviderException(String message) {
        super(message);
    }

    /**
     * Wraps a lower-level failure of the source as its cause.
     */
    public ContactProviderException(Throwable cause) {
        super(cause);
    }
}
