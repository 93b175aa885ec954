/*
 * A Cordova activity that, on creation, runs Cordova's init and then loads the configured launch
 * URL.
 */
package com.nd.android.sdp.cordova.lib;

import android.os.Bundle;

import com.nd.org.apache.cordova.CordovaActivity;
import com.nd.sdp.imapp.fix.Hack;

public class MainActivity extends CordovaActivity {
	public MainActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init();
		loadUrl(launchUrl);
	}
}
