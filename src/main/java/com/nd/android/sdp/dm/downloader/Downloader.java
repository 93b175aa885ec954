package com.nd.android.sdp.dm.downloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Opens the connection a download reads from. A data processor makes one with the no-argument
 * constructor of the class given in the download options.
 */
public interface Downloader {

    /**
     * Opens url with the given request headers (may be null) and returns the connection, not yet
     * read.
     */
    HttpURLConnection open(String url, Map<String, String> headers) throws IOException;
}
