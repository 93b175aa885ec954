/*
 * Bridge class declaring no JavaScript-callable methods and holding no state.
 */
package com.nd.smartclass.webview.bridge;

import com.nd.sdp.imapp.fix.Hack;

public class IcrJsBridge {
	public IcrJsBridge() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
