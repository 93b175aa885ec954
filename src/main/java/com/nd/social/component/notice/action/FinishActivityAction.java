/*
 * Handles a Cordova call by storing the JSON argument array on a FinishActivityEvent, calling
 * parse() on it, and then passing its toastMsg and isFinishActivity values to
 * DisplayUtil.displayToast on the Android UI thread. Unlike most sibling actions, it posts nothing
 * to the EventBus and sends no result through the callback context.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.FinishActivityEvent;
import com.nd.social.nnv.lib.util.DisplayUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

public class FinishActivityAction extends CommonServiceAbstractFactory {
    public FinishActivityAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) {
        // args.toString() runs before any null check, so a null argument array throws here and
        // nothing is shown.
        Logger.d("cordova", "FinishActivityAction:" + args.toString());
        final FinishActivityEvent event = new FinishActivityEvent();
        event.finishActivityParmsJson = args.toString();
        event.parse();
        // Parsing happens on the calling thread and only the display step moves to the UI thread;
        // event is final so the anonymous Runnable can capture it.
        cordova.getActivity().runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                DisplayUtil.displayToast(cordova, event.toastMsg, event.isFinishActivity);
            }
        });
    }
}
