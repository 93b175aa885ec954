package com.nd.smartcan.webview.outerInterface;

import android.view.View;
import android.webkit.ValueCallback;

/**
 * A web view behind one interface, whatever engine draws it.
 */
public interface IGlobWebView {

    void setDispatchTouchEventCB(IDispatchTouchEventCB cb);

    void setWebContentsDebuggingEnabled(boolean enabled);

    int getProgress();

    void onPause();

    void onResume();

    void stopLoading();

    /**
     * After this, getWebView returns null.
     */
    void destroy();

    void goBack();

    String getUrl();

    boolean canGoBack();

    boolean requestFocus();

    /**
     * visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    void setVisibility(int visibility);

    /**
     * name becomes a global JavaScript object of the page; object's methods are reached through
     * it.
     */
    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);

    void loadUrl(String url);

    void reload();

    /**
     * resultCallback gets the script's value as JSON text.
     */
    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    /**
     * Runs the script in the page in the best way the engine offers.
     */
    void runJavascript(String script, ValueCallback<String> resultCallback);

    /**
     * @return the view to put in a layout; null once destroyed
     */
    View getWebView();

    /**
     * A scale of 0 leaves the initial scale to the engine.
     */
    void setInitialScale(int scaleInPercent);

    void setWebChromeClient(IGlobWebChromeClientCB cb);

    void setWebViewClient(IGlobWebViewClientCB cb);

    void setDownloadListener(IGlobDownloadListenerCB cb);

    IGlobWebSettings getSettings();

    void setVerticalScrollBarEnabled(boolean vEnable);

    boolean isVerticalScrollBarEnabled();

    int getScrollY();
}
