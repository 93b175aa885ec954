/*
 * Runs a named service action for the web page on Cordova's thread pool. The Cordova bridge calls
 * execute, which only checks the action and then hands the work to a background task. That task
 * asks CommonServiceFactory for the handler class that matches the action, makes a new instance
 * and lets it answer through the shared callbackContext. So execute returns before the work is
 * done, and every result or error reaches JavaScript later through callbackContext.
 */
package com.nd.android.sdp.cordova.lib;

import android.text.TextUtils;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaPlugin;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONArray;
import org.json.JSONException;

public class CommonServiceApi extends CordovaPlugin {

    public CommonServiceApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // An empty or null action is not queued at all, and returning false tells Cordova that
        // this plugin did not handle the call.
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // Returning true right after queuing only means the call was accepted; the real reply is
        // sent later from the pool thread.
        cordova.getThreadPool().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Class<? extends CommonServiceAbstractFactory> actionClass = new CommonServiceFactory().getAction(action);
                try {
                    // A new handler is made for every call, so handlers keep no state between
                    // calls, and newInstance needs an accessible no-argument constructor.
                    actionClass.newInstance().execute(cordova, args, callbackContext);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    callbackContext.error(e.toString());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    callbackContext.error(e.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callbackContext.error(e.toString());
                }
            }
        });
        return true;
    }
}
