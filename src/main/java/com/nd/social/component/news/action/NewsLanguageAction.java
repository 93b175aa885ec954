/*
 * Answers a Cordova call with the current language string from Utils.getLanguage, sent back as an
 * OK plugin result. The call's arguments are not read and no event is posted.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.org.apache.cordova.PluginResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsLanguageAction extends CommonServiceAbstractFactory{

    public NewsLanguageAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray example,
                        CallbackContext callbackContext) throws JSONException {

        String lang = Utils.getLanguage();
        // The result goes back once through this callback, carrying the string exactly as Utils
        // returned it.
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, lang));
    }

}
