package com.nd.smartcan.webview.outerInterface;

/**
 * Told when the page asks to download a file instead of showing it.
 */
public interface IGlobDownloadListenerCB {

    /**
     * Arguments are as the platform DownloadListener gives them; contentLength is in bytes.
     */
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                         long contentLength);
}
