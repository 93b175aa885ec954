/*
 * Answers a request event for festival sign-in data asynchronously. receiveEvent starts
 * SignCmd.getSignFjtData and returns an empty map at once. The callback later fires the result
 * event carrying days and signs.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;

import com.nd.pbl.pblcomponent.command.SignCmd;
import com.nd.pbl.pblcomponent.sign.domain.SignFJTInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 节日签到数据：收到 event_pblcomponent_get_sign_fjt 时读取数据，以
 * event_pblcomponent_get_sign_fjt_result 发出（days 为距节日天数，signs 为签到文字）
 */
public class SignFjtComponent extends EventReceiver {
    private static final String EVENT = "event_pblcomponent_get_sign_fjt";
    private static final String EVENT_RESULT = "event_pblcomponent_get_sign_fjt_result";

    @Override
    public void registerEvent(String componentId) {
        registerEvent(componentId, EVENT);
    }

    @Override
    public MapScriptable receiveEvent(final Context context, String method, MapScriptable param) {
        if (!EVENT.equals(method)) {
            return null;
        }
        // Only onSuccess is overridden here, and the result event is fired from it.
        SignCmd.getSignFjtData(new StarCallBack<SignFJTInfo>() {
            @Override
            public void onSuccess(SignFJTInfo data) {
                MapScriptable result = new MapScriptable();
                // Null data still fires the event, with an empty map. signs is added only when its
                // holder object is present.
                if (data != null) {
                    result.put("days", data.getDays());
                    if (data.getSigns() != null) {
                        result.put("signs", data.getSigns().getSigns());
                    }
                }
                AppFactory.instance().triggerEvent(context, EVENT_RESULT, result);
            }
        });
        return new MapScriptable();
    }
}
