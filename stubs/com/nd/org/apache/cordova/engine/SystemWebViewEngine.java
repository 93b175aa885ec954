// Stand-in for Apache Cordova (repackaged as com.nd.org.apache.cordova), not the original library.
package com.nd.org.apache.cordova.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.org.apache.cordova.CordovaPreferences;
import com.nd.org.apache.cordova.CordovaWebView;
import com.nd.org.apache.cordova.CordovaWebViewEngine;

/**
 * The engine over an Android web view. Scripts call plugins through the "_cordovaNative" bridge:
 * exec(service, action, callbackId, argumentsJson).
 */
public class SystemWebViewEngine implements CordovaWebViewEngine {

    protected final SystemWebView webView;
    protected CordovaWebView parentWebView;
    protected CordovaInterface cordova;

    public SystemWebViewEngine(Context context, CordovaPreferences preferences) {
        // The preferences are ignored in this stub; Cordova's engine keeps them for its settings.
        this(new SystemWebView(context));
    }

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
        // Set here, so that an activity may put its own client in place before init.
        webView.setWebViewClient(new SystemWebViewClient(this));
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void init(CordovaWebView parentWebView, CordovaInterface cordova) {
        this.parentWebView = parentWebView;
        this.cordova = cordova;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new Bridge(), "_cordovaNative");
    }

    @Override
    public View getView() {
        return webView;
    }

    /** The address of the page shown. */
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public void loadUrl(String url, boolean clearNavigationStack) {
        webView.loadUrl(url);
        if (clearNavigationStack) {
            webView.clearHistory();
        }
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public void evaluateJavascript(String script) {
        webView.evaluateJavascript(script, null);
    }

    @Override
    public void destroy() {
        webView.destroy();
    }

    private final class Bridge {
        @JavascriptInterface
        public void exec(String service, String action, String callbackId, String arguments) {
            if (parentWebView != null) {
                parentWebView.exec(service, action, callbackId, arguments);
            }
        }
    }
}
