// Stand-in for Apache Cordova (repackaged as com.nd.org.apache.cordova), not the original library.
package com.nd.org.apache.cordova;

import android.view.View;

/**
 * The web view under the container.
 */
public interface CordovaWebViewEngine {

    void init(CordovaWebView parentWebView, CordovaInterface cordova);

    View getView();

    void loadUrl(String url, boolean clearNavigationStack);

    boolean canGoBack();

    boolean goBack();

    void clearHistory();

    /** Runs script in the page. */
    void evaluateJavascript(String script);

    void destroy();
}
