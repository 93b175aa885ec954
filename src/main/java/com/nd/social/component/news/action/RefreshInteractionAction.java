/*
 * Logs the Cordova arguments and posts a new RefreshInteractionEvent on the default EventBus for
 * subscribers to act on. The event carries no payload and the callback receives no result.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.events.RefreshInteractionEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;

public class RefreshInteractionAction extends CommonServiceAbstractFactory {
    public RefreshInteractionAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void execute(CordovaInterface cordova, JSONArray example, CallbackContext callbackContext) throws JSONException {
        // Logged under the label RefreshAction rather than the class name, which matters when
        // filtering logs.
        Logger.d("cordova","RefreshAction:" + example.toString());
        RefreshInteractionEvent event = new RefreshInteractionEvent();
        EventBus.getDefault().post(event);
    }
}
