/*
 * Relays a Cordova call to native code as a DonePullDownEvent with no data, posted to the default
 * EventBus after the raw arguments are logged under the "cordova" tag. No result is sent back
 * through the callback.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.events.DonePullDownEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;

public class DonePulldownAction extends CommonServiceAbstractFactory {
    public DonePulldownAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray example, CallbackContext callbackContext) {
        // The arguments reach only this debug log; the posted event carries none of them.
        Logger.d("cordova", "DonePulldownAction:" + example.toString());
        DonePullDownEvent event = new DonePullDownEvent();
        EventBus.getDefault().post(event);
    }
}
