/*
 * Adapts the engine-neutral settings interface to a platform WebSettings by forwarding every
 * setter and the user agent getter one to one. Three calls carry API level guards: the two
 * application cache calls run only below level 33, and mixed content mode runs only from level 21.
 * On other levels those calls return silently and the setting is dropped. Deprecated calls are
 * still forwarded, with their warnings suppressed.
 */
package com.nd.smartcan.webview.global.defaultImp;

import android.os.Build;
import android.webkit.WebSettings;

import com.nd.smartcan.webview.outerInterface.IGlobWebSettings;

/**
 * IGlobWebSettings over the platform's WebSettings.
 */
public class DefGlobWebSettings implements IGlobWebSettings {

    /**
     * Settings of one web view; every method writes straight into it, and nothing is buffered or
     * checked here.
     */
    private final WebSettings mSettings;

    public DefGlobWebSettings(WebSettings settings) {
        mSettings = settings;
    }

    @Override
    public void setCacheMode(int mode) {
        mSettings.setCacheMode(mode);
    }

    @Override
    public String getUserAgentString() {
        return mSettings.getUserAgentString();
    }

    /**
     * The given string replaces the whole user agent, so a caller that wants to extend it reads
     * getUserAgentString first.
     */
    @Override
    public void setUserAgentString(String ua) {
        mSettings.setUserAgentString(ua);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setSavePassword(boolean save) {
        mSettings.setSavePassword(save);
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    @Override
    public void setSupportZoom(boolean support) {
        mSettings.setSupportZoom(support);
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        mSettings.setBuiltInZoomControls(enabled);
    }

    @Override
    public void setDisplayZoomControls(boolean enabled) {
        mSettings.setDisplayZoomControls(enabled);
    }

    @Override
    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    @Override
    public void setAllowFileAccess(boolean allow) {
        mSettings.setAllowFileAccess(allow);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setAllowFileAccessFromFileURLs(boolean flag) {
        mSettings.setAllowFileAccessFromFileURLs(flag);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        mSettings.setAllowUniversalAccessFromFileURLs(flag);
    }

    /**
     * The application cache is gone from WebView since Android 13; there this does nothing.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void setAppCachePath(String appCachePath) {
        if (Build.VERSION.SDK_INT < 33) {
            mSettings.setAppCachePath(appCachePath);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setAppCacheEnabled(boolean flag) {
        // Uses the same guard as setAppCachePath, so the two calls agree: on level 33 and up
        // neither the path nor the flag reaches the settings.
        if (Build.VERSION.SDK_INT < 33) {
            mSettings.setAppCacheEnabled(flag);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setDatabasePath(String databasePath) {
        mSettings.setDatabasePath(databasePath);
    }

    @Override
    public void setDatabaseEnabled(boolean flag) {
        mSettings.setDatabaseEnabled(flag);
    }

    @Override
    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    @Override
    public void setDefaultTextEncodingName(String encoding) {
        mSettings.setDefaultTextEncodingName(encoding);
    }

    @Override
    public void setMixedContentMode(int mode) {
        // setMixedContentMode exists on WebSettings only from level 21; on level 19, for example,
        // a call with MIXED_CONTENT_ALWAYS_ALLOW changes nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            mSettings.setMixedContentMode(mode);
        }
    }
}
