package com.nd.android.sdp.common.photopicker.utils;

/**
 * An image could not be scaled (read, decoded or written).
 */
public class ScaleException extends Exception {

    /**
     * Message only.
     */
    public ScaleException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Keeps the cause, such as the IOException from scaleImageTo.
     */
    public ScaleException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
