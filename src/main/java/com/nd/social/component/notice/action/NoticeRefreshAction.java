/*
 * Signals a refresh by posting an empty NoticeRefreshEvent on the default EventBus each time the
 * Cordova action runs. The argument array is logged but not passed along, and the callback context
 * is left unused, so the JavaScript side gets no reply.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.NoticeRefreshEvent;

import de.greenrobot.event.EventBus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;

public class NoticeRefreshAction  extends CommonServiceAbstractFactory {
    public NoticeRefreshAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordovaInterface, JSONArray jsonArray, CallbackContext callbackContext)
            throws JSONException {
        // jsonArray.toString() is evaluated for the log message, so a null array throws before the
        // event is posted.
        Logger.d("cordova", "NoticeRefreshAction:" + jsonArray.toString());
        NoticeRefreshEvent noticeRefreshEvent = new NoticeRefreshEvent();
        EventBus.getDefault().post(noticeRefreshEvent);
    }

}
