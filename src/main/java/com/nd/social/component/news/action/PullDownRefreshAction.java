/*
 * Logs the Cordova arguments and posts an empty PullDownRefreshEvent on the default EventBus. The
 * arguments are not forwarded or parsed, and no plugin result is sent back through the callback.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.events.PullDownRefreshEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;

/**
 * 发送下拉刷新的通知
 * 
 */
public class PullDownRefreshAction extends CommonServiceAbstractFactory{

    public PullDownRefreshAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray example,
                        CallbackContext callbackContext){

        // The arguments appear only in this debug line, under the "cordova" tag.
        Logger.d("cordova", "PullDownRefreshAction:" + example.toString());

        PullDownRefreshEvent event = new PullDownRefreshEvent();
        EventBus.getDefault().post(event);
    }
}
