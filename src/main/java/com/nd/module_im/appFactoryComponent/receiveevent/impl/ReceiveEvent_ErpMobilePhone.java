/*
 * Forwards the received ERP mobile-number params, unchanged, onto the app EventBus under
 * EVENT_BUS_RECEIVE_ERPMOBILE_PHONE. Context is unused and null is returned.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.android.commons.bus.EventBus;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ReceiveEvent_ErpMobilePhone extends ReceiveEvent_Base {
    private static final String DISPOSE_ERP_MOBILE_PHONE = "disposeErpMobilePhone";
    private static final String EVENT_MOBILE_PHONE = "event_receive_erp_mobile_number";
    /**
     * This constant is public, so listeners in other classes can subscribe to the bus event under
     * the same name.
     */
    public static final String EVENT_BUS_RECEIVE_ERPMOBILE_PHONE = "event_bus_receive_erpmobile_phone";

    public ReceiveEvent_ErpMobilePhone(){
        super(EVENT_MOBILE_PHONE, DISPOSE_ERP_MOBILE_PHONE, true);
    }

    private MapScriptable disposeErpMobilePhone(Context context, MapScriptable params) {

        EventBus.postEvent(EVENT_BUS_RECEIVE_ERPMOBILE_PHONE, params);
        return null;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return disposeErpMobilePhone(context, params);
    }
}
