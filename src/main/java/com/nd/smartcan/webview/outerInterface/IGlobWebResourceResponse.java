package com.nd.smartcan.webview.outerInterface;

/**
 * A response that the app gives in place of loading a resource from the network.
 */
public interface IGlobWebResourceResponse {

    /**
     * @return the response object of the web view implementation in use, for the platform
     * WebView an android.webkit.WebResourceResponse
     */
    Object getWebResourceResponse();
}
