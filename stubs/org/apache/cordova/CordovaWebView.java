// Stand-in for Apache Cordova 3 (org.apache.cordova), not the original library.
package org.apache.cordova;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * The container's web view: scripts enabled, its own client.
 */
public class CordovaWebView extends WebView {

    private final CordovaWebViewClient viewClient;

    @SuppressLint("SetJavaScriptEnabled")
    public CordovaWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        viewClient = new CordovaWebViewClient();
        setWebViewClient(viewClient);
    }

    public CordovaWebViewClient getViewClent() {
        return viewClient;
    }

    /** Runs script in the page. */
    public void sendJavascript(final String statement) {
        post(new Runnable() {
            @Override
            public void run() {
                // Loads a javascript: URL; Cordova queues it for its bridge.
                loadUrl("javascript:" + statement);
            }
        });
    }
}
