// Stand-in for Apache Cordova 3 (org.apache.cordova), not the original library.
package org.apache.cordova;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view client of the container; it tells an optional callback about page loads and links.
 */
public class CordovaWebViewClient extends WebViewClient {

    /** Told of what the web view does. */
    public interface CordovaWebViewClientCallback {
        void onPageStarted(String url);

        void onPageFinished(String url);

        boolean shouldOverrideUrlLoading(WebView webView, String url);

        void doUpdateVisitedHistory(WebView webView, String url, boolean isReload);
    }

    private CordovaWebViewClientCallback callback;

    public void setWebViewClientCallback(CordovaWebViewClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (callback != null) {
            callback.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callback != null) {
            callback.onPageFinished(url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With no callback every URL loads in the view; Cordova's client offers it to its plugins
        // first.
        return callback != null && callback.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (callback != null) {
            callback.doUpdateVisitedHistory(view, url, isReload);
        }
    }
}
