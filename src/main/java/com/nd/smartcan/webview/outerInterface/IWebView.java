package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;

import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.webinterface.IBridge;

/**
 * A web view with its JS bridge, as a screen uses it.
 */
public interface IWebView {

    /**
     * What the screen is told about the page.
     */
    interface IWebClient {

        /**
         * @param progress 0 to 100
         */
        void isDoLoading(int progress);

        void onReceivedTitle(String title);

        void onReceivedFavicon(Bitmap icon);

        /**
         * @return true when the message was consumed
         */
        boolean onConsoleMessage(CommonConsoleMessage consoleMessage);

        /**
         * @return true when the screen handles the URL itself
         */
        boolean shouldOverrideUrlLoading(String url);

        /**
         * Called when a page starts loading; url is that page's address.
         */
        void onLoadStared(String url);

        void onLoadSuccess();

        /**
         * errorCode is as the engine reported it for failingUrl.
         */
        void onLoadFail(String failingUrl, int errorCode);

        void onLoadResource(String url);

        /**
         * @return what to answer the request with; null or not intercepting to load normally
         */
        IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url);

        void onReceivedSslError(String url, ISslErrorHandler handler, ISslError error);

        void doUpdateVisitedHistory(String url, boolean isReload);

        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                             long contentLength);
    }

    void loadUrl(String url);

    void reload();

    void goBack();

    void setVisibility(int visibility);

    /**
     * Runs the script without waiting for its value.
     */
    void evaluateJavascript(String script);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    void onPause();

    void onResume();

    boolean requestFocus();

    void stopLoading();

    /**
     * client receives every page event listed in IWebClient.
     */
    void setWebClient(IWebClient client);

    void destroy();

    View getView();

    /**
     * @return the URL of the last page that finished loading
     */
    String getCachedUrl();

    String getUrl();

    boolean canGoBack();

    /**
     * The native side that answers the page's prompt() messages.
     */
    IBridge getJsBridge();

    /**
     * Shows or hides the vertical scroll bar.
     */
    void setWebViewSetting(boolean isVisible);

    /**
     * @return whether the vertical scroll bar shows
     */
    boolean getWebViewSetting();

    void cacheOpen(boolean isOpen);

    boolean hasInjectBridge();

    /**
     * From 0 to 100.
     */
    int getProgress();

    /**
     * @return true when the bridge script was served to the page at this URL
     */
    boolean hasInjectBridge(String url);

    /**
     * Records url, so that hasInjectBridge(url) answers true for it.
     */
    void addHasInjectBridge(String url);

    void setHasInjectBridge(boolean hasInjectBridge);

    /**
     * The page asks to handle the touch events itself until the finger is lifted.
     */
    void handleTouchEventFromHtml();

    /**
     * true from handleTouchEventFromHtml until the finger is lifted.
     */
    boolean isHandleTouchEventFromHtml();

    /**
     * Vertical scroll offset in pixels.
     */
    int getScrollY();
}
