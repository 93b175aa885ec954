package com.nd.android.sdp.dm.log;

import java.util.HashMap;
import java.util.Map;

/**
 * Told about the retries of a download: each failed attempt that will be retried, and a success
 * after retries.
 */
public interface DownloaderLogger {

    /**
     * Attempt n (1 to 5) of the task failed with e and will be retried.
     */
    void logRetry(String url, Map<String, String> headers, Throwable e, int n);

    /**
     * The task succeeded after n retries.
     */
    void logRetrySuccess(String url, HashMap<String, String> headers, int n);
}
