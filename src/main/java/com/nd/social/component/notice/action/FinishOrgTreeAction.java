/*
 * Forwards a Cordova call to the rest of the app: the JSON argument array is stored as a string on
 * a FinishOrgTreeEvent, parsed, and posted on the default EventBus, where registered subscribers
 * receive it. No result is sent back through the callback context.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.FinishOrgTreeEvent;

import de.greenrobot.event.EventBus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

public class FinishOrgTreeAction extends CommonServiceAbstractFactory {
    public FinishOrgTreeAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) {
        Logger.d("cordova", "FinishOrgTreeAction:" + args.toString());
        FinishOrgTreeEvent finishOrgTreeEvent = new FinishOrgTreeEvent();
        finishOrgTreeEvent.finishOrgTreeParmsJson = args.toString();
        finishOrgTreeEvent.parse();
        // parse() is called before posting, so any state it sets is already in place when
        // subscribers receive the event.
        EventBus.getDefault().post(finishOrgTreeEvent);
    }

}
