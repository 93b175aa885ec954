/*
 * Posts an empty DonePullDownEvent on the default EventBus each time the Cordova action runs. The
 * argument array is only logged and is not attached to the event, and no result is returned to the
 * JavaScript callback.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.DonePullDownEvent;

import de.greenrobot.event.EventBus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

public class NoticeDonePulldownAction extends CommonServiceAbstractFactory {
    public NoticeDonePulldownAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) {
        // Logging calls args.toString(), so a null array throws here and no event is posted.
        Logger.d("cordova", "NoticeDonePulldownAction:" + args.toString());
        DonePullDownEvent donePullDownEvent = new DonePullDownEvent();
        EventBus.getDefault().post(donePullDownEvent);
    }

}
