/*
 * Cordova action class whose execute override has an empty body. A call reaching it posts no
 * event, starts no page and sends no plugin result to the caller.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONArray;
import org.json.JSONException;

public class InputTextAction extends CommonServiceAbstractFactory{

	public InputTextAction() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void execute(CordovaInterface cordova, JSONArray example,CallbackContext callbackContext) throws JSONException {

	}
}
