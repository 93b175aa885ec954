/*
 * Forwards a page-menu request from the JavaScript side by wrapping the argument array's JSON text
 * in a NoticeMenuEvent and posting it on the default EventBus. No parse() call is made here, so
 * subscribers receive only the raw string in menuJson.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.NoticeMenuEvent;

import de.greenrobot.event.EventBus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;

public class PageMenuAction extends CommonServiceAbstractFactory {
    public PageMenuAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Null or empty arrays are dropped without logging or posting, so [] produces no event
        // while any non-empty array is forwarded.
        if (args != null && args.length() > 0) {
            Logger.d("cordova", "PageMenuAction:" + args.toString());
            NoticeMenuEvent noticeMenuEvent = new NoticeMenuEvent();
            noticeMenuEvent.menuJson = args.toString();
            EventBus.getDefault().post(noticeMenuEvent);
        }

    }

}
