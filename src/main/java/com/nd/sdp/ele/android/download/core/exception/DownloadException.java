/*
 * Base checked exception for download failures, carrying only a message.
 */
package com.nd.sdp.ele.android.download.core.exception;

public class DownloadException extends Exception {

    public DownloadException(String detailMessage) {
        super(detailMessage);
    }
}
