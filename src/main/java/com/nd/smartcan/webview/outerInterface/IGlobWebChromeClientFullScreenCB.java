package com.nd.smartcan.webview.outerInterface;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * A chrome client that also takes the page's full screen requests (video).
 */
public interface IGlobWebChromeClientFullScreenCB extends IGlobWebChromeClientCB {

    /**
     * Call callback.onCustomViewHidden() when the view goes away, so the page leaves full screen.
     */
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();
}
