package com.nd.android.sdp.dm.processor;

import com.nd.android.sdp.dm.downloader.Downloader;

import java.io.File;
import java.util.Map;

/**
 * Transfers the data of a download into a file.
 */
public interface DataProcessor {

    /**
     * Downloads requestUrl into filePath.
     *
     * @param downloadClass the downloader to open the connection with (may be null: the
     *                      processor's own)
     * @param headerPairs   extra request headers, may be null
     * @return true when the file was written completely
     * @throws com.nd.android.sdp.dm.exception.DownloadHttpException for an HTTP error status
     */
    boolean processData(String requestUrl, File filePath, Class<? extends Downloader> downloadClass,
                        Map<String, String> headerPairs, DataProcessorListener listener) throws Throwable;
}
