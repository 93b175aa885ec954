package com.nd.smartcan.webview.outerInterface;

/**
 * Decides what happens to a page load that met an SSL error.
 */
public interface ISslErrorHandler {

    /**
     * Goes on loading in spite of the error.
     */
    void proceed();

    /**
     * Stops the load.
     */
    void cancel();
}
