package com.nd.hy.android.ele.platform.data.exception;

/**
 * 功能描述: an error whose message is meant for the user (shown as a toast).
 */
public class ShowToastException extends RuntimeException {

    /**
     * Unchecked, so it can pass through callbacks and Rx chains without being declared.
     */
    public ShowToastException(String detailMessage) {
        super(detailMessage);
    }

    public ShowToastException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
