package com.nd.smartcan.webview.webinterface;

import android.text.TextUtils;

import com.nd.smartcan.webview.WebViewUtil;

/**
 * The script that a web view frame runs in a page to load the native bridge.
 */
public final class WebviewJsInject {

    /**
     * Injection when the page has finished loading.
     */
    public static final int TYPE_PAGE_FINISHED = 1;

    private WebviewJsInject() {
    }

    /**
     * @param url  the page
     * @param type when the script runs; only TYPE_PAGE_FINISHED has one
     * @return a script that adds the bridge script to the page once, or null when the page is no
     * web page (about:, data:, javascript: ...)
     */
    public static String getJsCode(String url, int type) {
        // Only TYPE_PAGE_FINISHED has a script; an empty URL names no page.
        if (type != TYPE_PAGE_FINISHED || TextUtils.isEmpty(url)) {
            return null;
        }
        // Locale.US keeps the lowering the same whatever the device language, for example in
        // Turkish.
        String lower = url.toLowerCase(java.util.Locale.US);
        if (!lower.startsWith("http://") && !lower.startsWith("https://") && !lower.startsWith("file://")) {
            return null;
        }
        return "(function(){"
                + "if(window.__ndNativeBridgeLoading){return;}"
                + "window.__ndNativeBridgeLoading=true;"
                + "var s=document.createElement('script');"
                + "s.type='text/javascript';"
                + "s.src=location.protocol+'//'+location.host+'" + WebViewUtil.BRIDGE_PATH + "';"
                + "(document.head||document.documentElement).appendChild(s);"
                + "})();";
    }
}
