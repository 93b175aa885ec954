/*
 * Relays a Cordova call as a DonePullUpEvent on the default EventBus, carrying the raw argument
 * array as a JSON string in parmsJson. Unlike several sibling actions, it does not call parse()
 * before posting, and it sends no reply through the callback context.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.DonePullUpEvent;

import de.greenrobot.event.EventBus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

public class NoticeDonePullupAction extends CommonServiceAbstractFactory {
    public NoticeDonePullupAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) {
        Logger.d("cordova", "NoticeDonePullupAction:" + args.toString());
        DonePullUpEvent donePullUpEvent = new DonePullUpEvent();
        donePullUpEvent.parmsJson = args.toString();
        // Subscribers must read parmsJson themselves; for example, a call with [{"a":1}] arrives
        // as the string [{"a":1}].
        EventBus.getDefault().post(donePullUpEvent);
    }

}
