/*
 * Turns a Cordova call into a ShowNoticePreviewEvent: the arguments are stored as a JSON string in
 * showNoticePreviewJson, parse() is run, and the event is posted on the default EventBus for
 * subscribers to take. No reply is sent through the callback context.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.ShowNoticePreviewEvent;

import de.greenrobot.event.EventBus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

public class ShowNoticePreviewAction extends CommonServiceAbstractFactory {
    public ShowNoticePreviewAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) {
        // args must be non-null, since toString() is called on it before the event is built.
        Logger.d("cordova", "ShowNoticePreviewAction:" + args.toString());
        ShowNoticePreviewEvent noticePreviewEvent = new ShowNoticePreviewEvent();
        noticePreviewEvent.showNoticePreviewJson = args.toString();
        noticePreviewEvent.parse();
        EventBus.getDefault().post(noticePreviewEvent);
    }

}
