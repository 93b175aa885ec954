/*
 * Opens an HttpURLConnection for the url with 30-second connect and read timeouts, follows
 * redirects and copies the caller's headers onto it. Nothing is read here; the caller reads the
 * response.
 */
package com.nd.android.sdp.dm.downloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The default downloader: a plain HttpURLConnection that follows redirects.
 */
public class UrlConnectionDownloader implements Downloader {

    /**
     * In milliseconds: 30 * 1000 = 30000, used both for connecting and for each read.
     */
    private static final int TIMEOUT_MS = 30 * 1000;

    @Override
    public HttpURLConnection open(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // An entry with a null key or a null value is skipped and not set on the
                // connection.
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        return connection;
    }
}
