package com.nd.android.sdp.dm.exception;

import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;

/**
 * The server answered a download with an HTTP error status.
 */
public class DownloadHttpException extends Exception {

    private final int httpCode;
    private final BaseDownloadInfo info;

    public DownloadHttpException(int httpCode) {
        super("HTTP " + httpCode);
        this.httpCode = httpCode;
        // With this constructor getInfo returns null.
        this.info = null;
    }

    /**
     * The failure of a download task, with its info (whose httpState holds the status).
     */
    public DownloadHttpException(BaseDownloadInfo info) {
        // A null info gives code 0 and the message "HTTP 0".
        super("HTTP " + (info == null ? 0 : info.httpState));
        this.httpCode = info == null ? 0 : info.httpState;
        this.info = info;
    }

    public int getHttpCode() {
        return httpCode;
    }

    /** The info of the failed task, or null when only the status is known. */
    public BaseDownloadInfo getInfo() {
        return info;
    }
}
