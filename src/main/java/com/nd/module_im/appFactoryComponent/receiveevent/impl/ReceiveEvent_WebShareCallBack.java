/*
 * Forwards a web share result to the app-factory event "event_authorize_callback". It copies
 * requestCode, resultCode and data into a new map under share_-prefixed keys. No other processing
 * is done, and null is always returned.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ReceiveEvent_WebShareCallBack extends ReceiveEvent_Base{
    private static final String HANDLE_WEB_SHARE_CALL_BACK_PAGE = "webShareCallBack";// 处理层
    public static final String EVENT_WEB_SHARE_CALL_BACK_PAGE = "webShareCallBackEvent";
    public ReceiveEvent_WebShareCallBack() {
        super(EVENT_WEB_SHARE_CALL_BACK_PAGE, HANDLE_WEB_SHARE_CALL_BACK_PAGE, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable byEvent) {
        // byEvent is not null-checked, so a null map throws here.
        MapScriptable eventParam = new MapScriptable<>();
        // A key that is absent is copied as whatever get returns, so the receiver should expect
        // missing values.
        eventParam.put("share_request_code", byEvent.get("requestCode"));
        eventParam.put("share_result_code", byEvent.get("resultCode"));
        eventParam.put("share_data", byEvent.get("data"));

        AppFactory.instance().triggerEvent(context, "event_authorize_callback", eventParam);
        return null;
    }
}
