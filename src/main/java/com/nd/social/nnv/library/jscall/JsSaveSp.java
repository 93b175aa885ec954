/*
 * Lets page JavaScript store and read string items by key, in the manner of localStorage, through
 * the shared JsCallPrefs store.
 */
package com.nd.social.nnv.library.jscall;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.util.JsCallPrefs;

/**
 * 客户端给SPA提供保存数据的Sp
 *
 */
public class JsSaveSp {
    private Context context;

    public JsSaveSp(Context con) {
        context = con;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        JsCallPrefs.getInstance(context).putString(key, value);
    }



    @JavascriptInterface
    public String getItem(String key) {
        // A missing key reads as an empty string.
        return JsCallPrefs.getInstance(context).getString(key, "");
    }

    @JavascriptInterface
    public void removeItem(String key) {
        // Writes an empty string instead of deleting the key, so a removed item reads the same as
        // one never set.
        JsCallPrefs.getInstance(context).putString(key, "");
    }
}
