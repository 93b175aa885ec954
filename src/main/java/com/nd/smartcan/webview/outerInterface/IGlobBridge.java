package com.nd.smartcan.webview.outerInterface;

import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IBridge;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;

/**
 * A JS bridge that a web view frame sets up and resets for each page.
 */
public interface IGlobBridge extends IBridge {

    void init(IWebViewContainer container, AbsActivity activity, IJsAccessControl jsAccessControl);

    /**
     * @return true once the page has reported that the bridge script runs
     */
    boolean hasInjectBridge();

    /**
     * Forgets the state of the previous page when a new page starts.
     */
    void resetBridge();
}
