package com.nd.smartcan.webview.outerInterface;

import java.io.InputStream;

/**
 * What the app decided about one resource request of the page.
 */
public interface IHttpRequestInterceptionBean {

    /**
     * @return true when the app answers the request itself
     */
    boolean isInterception();

    /**
     * @return the content to answer with; null when there is none
     */
    InputStream getInterceptionInputStream();
}
