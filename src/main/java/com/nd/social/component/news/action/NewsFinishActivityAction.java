/*
 * Logs the Cordova arguments, stores them as JSON text on a NewsFinishActivityEvent and lets that
 * event parse out a toast message and a finish flag. The event serves only as a parser here and is
 * never posted. Its values go straight to DisplayUtil.displayToast together with the Cordova
 * interface.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.events.NewsFinishActivityEvent;
import com.nd.social.nnv.library.util.DisplayUtil;

import org.json.JSONArray;

/**
 * 显示toast和关闭当前的界面
 *
 */
public class NewsFinishActivityAction extends CommonServiceAbstractFactory {
    public NewsFinishActivityAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray example, CallbackContext callbackContext) {
        Logger.d("cordova", "NewsFinishActivityAction:" + example.toString());
        NewsFinishActivityEvent event = new NewsFinishActivityEvent();
        event.finishActivityParmsJson = example.toString();

        // toastMsg and isFinishActivity are read just after this call, so parsing must come first.
        event.parse();

        DisplayUtil.displayToast(cordova, event.toastMsg, event.isFinishActivity);
    }
}
