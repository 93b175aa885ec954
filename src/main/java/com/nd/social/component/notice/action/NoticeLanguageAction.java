/*
 * Answers a Cordova call with the current language from Utils.getLanguage(), returned to the
 * JavaScript side as a successful string result; the arguments are ignored.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.lib.util.Utils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class NoticeLanguageAction extends CommonServiceAbstractFactory {
    public NoticeLanguageAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        String language = Utils.getLanguage();
        // Status.OK makes Cordova invoke the success callback with language as its payload;
        // keepCallback is not set, so the callback fires once.
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, language);

        callbackContext.sendPluginResult(pluginResult);
    }

}
