/*
 * Older Cordova-based counterpart of BaseActivity. After Cordova's init creates appView, it adds
 * the JsHttpRequest and JsSaveSp bridges, and it tracks the activity in StackManager from create
 * to destroy.
 */
package com.nd.social.nnv.lib.base;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.lib.jscall.JsHttpRequest;
import com.nd.social.nnv.lib.jscall.JsSaveSp;

import org.apache.cordova.CordovaActivity;

import utils.StackManager;

@Deprecated
public class CordovaBaseActivity extends CordovaActivity{
	public CordovaBaseActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StackManager.putFragmentActivity(this);
		initComponent();
		if(appView != null){
			appView.addJavascriptInterface(new JsHttpRequest(appView), "JsHttpRequest");
			appView.addJavascriptInterface(new JsSaveSp(getApplicationContext()), "JsSaveSp");
		}
	}

	protected void initComponent() {
		// Cordova's init builds appView, which onCreate checks right after this call.
		super.init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		StackManager.pullFragmentActivity(this);
	}

}
