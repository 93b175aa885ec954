package com.nd.android.sdp.common.photopicker.utils;

/**
 * The selection already holds the most photos allowed.
 */
public class MaxCountException extends Exception {

    /**
     * Message only.
     */
    public MaxCountException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Keeps the cause so the underlying failure stays in the trace.
     */
    public MaxCountException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
