package com.nd.android.sdp.im.common.lib.exception;

/**
 * A picture could not be scaled down: it could not be read, decoded or written.
 */
public class ScaleException extends Exception {

    public ScaleException(String message) {
        super(message);
    }

    public ScaleException(String message, Throwable cause) {
        super(message, cause);
    }
}
