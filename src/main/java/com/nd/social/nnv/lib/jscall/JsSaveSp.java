/*
 * Gives WebView JavaScript a key/value store, like localStorage, backed by the JsCallPrefs
 * preferences.
 */
package com.nd.social.nnv.lib.jscall;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.lib.util.JsCallPrefs;

/**
 * 提供app向本地持久化的接口
 */
public class JsSaveSp {

	private Context context;
	
	public JsSaveSp(Context c) {
		this.context = c;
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
		// Writes an empty string instead of deleting the key, so getItem returns the same result
		// for a removed key and a key that was never set.
		JsCallPrefs.getInstance(context).putString(key, "");
    }
}
