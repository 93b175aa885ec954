/*
 * Holds one string set at construction and returns it to page JavaScript through the
 * @JavascriptInterface method getParams, once added to a WebView.
 */
package com.nd.android.sdp.cordova.lib;

import android.webkit.JavascriptInterface;

import com.nd.sdp.imapp.fix.Hack;

public class NDPlatform {

    private String mPloatformString;

    public NDPlatform(String pPloatformString) {
        mPloatformString = pPloatformString;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JavascriptInterface
    public String getParams() {
        return mPloatformString;
    }
}
