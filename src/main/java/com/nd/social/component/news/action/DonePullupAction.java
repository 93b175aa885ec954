/*
 * Logs the Cordova arguments and forwards them as a DonePullUpEvent on the default EventBus. The
 * whole argument array is serialized into parmsJson, and nothing is returned through the callback.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.events.DonePullUpEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;

public class DonePullupAction extends CommonServiceAbstractFactory {
    public DonePullupAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray example, CallbackContext callbackContext) {
        Logger.d("cordova", "DonePullupAction:" + example.toString());
        DonePullUpEvent event = new DonePullUpEvent();
        // The full array text, for example [{"page":2}], is passed on unchanged; no field is
        // picked out here.
        event.parmsJson = example.toString();
        EventBus.getDefault().post(event);
    }
}
