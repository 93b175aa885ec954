/*
 * Holds one string fixed when the object is made and returns it unchanged from a method marked
 * @JavascriptInterface, so page script can read it.
 */
package com.nd.android.sdp.cordova.library;

import android.webkit.JavascriptInterface;

/**
 * 页面通过 window.ndplatform.getParams() 取打开页面时带的参数
 */
public class NDPlatform {

    private String mPloatformString;

    public NDPlatform(String pPloatformString) {
        mPloatformString = pPloatformString;
    }

    @JavascriptInterface
    public String getParams() {
        return mPloatformString;
    }
}
