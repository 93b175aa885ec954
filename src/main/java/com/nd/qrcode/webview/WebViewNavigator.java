/*
 * Opens a URL as a framework page. It does nothing when the context is null, the URL is empty, or
 * the app framework is not yet initialised.
 */
package com.nd.qrcode.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public final class WebViewNavigator {
    private static final String TAG = WebViewNavigator.class.getSimpleName();

    private WebViewNavigator(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void openInWebView(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Log.i(TAG, "WebView goPage url : " + url);
            AppFactory appfactory = AppFactory.instance();
            if (appfactory.isInited()) {
                // goPage receives the URL unchanged, so callers pass decoded text as it is.
                appfactory.goPage(context, url);
            }
        }
    }
}
