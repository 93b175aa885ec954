package com.nd.android.sdp.dm.processor;

/**
 * What a data processor reports to while it writes a download, and asks whether to go on.
 */
public interface DataProcessorListener {

    /**
     * For HttpDataProcessor, processSize is the number of bytes written so far, and totalSize is
     * -1 when the length is unknown.
     */
    void onNotifyProgress(long totalSize, long processSize);

    /** True once the download is no longer wanted; the processor then stops. */
    boolean isCanceled();
}
