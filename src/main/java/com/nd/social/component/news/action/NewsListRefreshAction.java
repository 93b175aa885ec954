/*
 * Logs the Cordova arguments and posts an empty NewsListRefreshEvent on the default EventBus,
 * leaving the refresh itself to subscribers. The arguments are not forwarded and the callback gets
 * no result.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.events.NewsListRefreshEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsListRefreshAction extends CommonServiceAbstractFactory {
    public NewsListRefreshAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray example,
                        CallbackContext callbackContext) throws JSONException {
        // Entries appear under the label NoticeRefreshAction rather than this class name, which
        // matters when filtering logs.
        Logger.d("cordova","NoticeRefreshAction:" + example.toString());
        NewsListRefreshEvent event = new NewsListRefreshEvent();
        EventBus.getDefault().post(event);

    }
}
