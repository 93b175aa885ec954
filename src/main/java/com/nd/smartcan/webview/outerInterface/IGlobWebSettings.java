/*
 * Engine-neutral list of web view settings whose names and arguments follow WebSettings, so a
 * platform implementation can forward them one to one, as DefGlobWebSettings does. Only
 * getUserAgentString reads a value back; every other member is a setter.
 */
package com.nd.smartcan.webview.outerInterface;

/**
 * Settings of one web view, in the terms of android.webkit.WebSettings.
 */
public interface IGlobWebSettings {

    /**
     * mode takes a WebSettings cache constant such as LOAD_DEFAULT.
     */
    void setCacheMode(int mode);

    String getUserAgentString();

    void setUserAgentString(String ua);

    void setSavePassword(boolean save);

    void setUseWideViewPort(boolean use);

    void setLoadWithOverviewMode(boolean overview);

    void setSupportZoom(boolean support);

    void setBuiltInZoomControls(boolean enabled);

    void setDisplayZoomControls(boolean enabled);

    void setJavaScriptEnabled(boolean flag);

    void setJavaScriptCanOpenWindowsAutomatically(boolean flag);

    void setAllowFileAccess(boolean allow);

    void setAllowFileAccessFromFileURLs(boolean flag);

    void setAllowUniversalAccessFromFileURLs(boolean flag);

    void setAppCachePath(String appCachePath);

    void setAppCacheEnabled(boolean flag);

    void setDatabasePath(String databasePath);

    void setDatabaseEnabled(boolean flag);

    void setDomStorageEnabled(boolean flag);

    void setDefaultTextEncodingName(String encoding);

    void setMixedContentMode(int mode);
}
