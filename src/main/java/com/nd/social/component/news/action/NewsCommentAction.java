/*
 * Turns a Cordova call into a NewsCommentEvent on the default EventBus. The raw argument array is
 * logged, stored on the event as JSON text and parsed by the event itself. Only then is the event
 * posted, so subscribers get it already parsed.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.events.NewsCommentEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;

public class NewsCommentAction extends CommonServiceAbstractFactory {
    public NewsCommentAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray example, CallbackContext callbackContext) {
        Logger.d("cordova", "NewsCommentAction:" + example.toString());
        NewsCommentEvent event = new NewsCommentEvent();
        event.parmsJson = example.toString();
        // Parsing runs here on the calling thread before the post, after parmsJson has been filled
        // in.
        event.parse();
        EventBus.getDefault().post(event);
    }
}
