/*
 * Download failure marking an interrupted task, with the fixed message interrupt.
 */
package com.nd.sdp.ele.android.download.core.exception;

public class InterruptTaskException extends DownloadException {

    public InterruptTaskException() {
        super("interrupt");
    }
}
