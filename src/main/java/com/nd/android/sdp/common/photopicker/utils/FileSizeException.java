package com.nd.android.sdp.common.photopicker.utils;

/**
 * The chosen file is larger than the picker allows.
 */
public class FileSizeException extends Exception {

    /**
     * Message only.
     */
    public FileSizeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Keeps the cause so the underlying failure stays in the trace.
     */
    public FileSizeException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
