/*
 * A Cordova system web view whose setWebChromeClient override has an empty body, so any chrome
 * client passed to it through this method is dropped rather than installed.
 */
package com.nd.android.sdp.cordova.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;

import com.nd.org.apache.cordova.engine.SystemWebView;
import com.nd.sdp.imapp.fix.Hack;

public class CustomWebView extends SystemWebView {


    public CustomWebView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client){

    }

}
