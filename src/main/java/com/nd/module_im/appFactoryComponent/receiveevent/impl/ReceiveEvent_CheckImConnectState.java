/*
 * Answers a connection-state query. It reads the IM SDK's current connection status, maps it to an
 * integer and sends that back through IMComponent.notifyImConnectState. The answer travels as a
 * notification, while onRecieveEvent itself returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

public class ReceiveEvent_CheckImConnectState extends ReceiveEvent_Base {

    private static final String EVENT_CHECK_IM_STATE = "im_event_query_connect_status_request";
    private static final String CHECK_IM_STATE = "checkImState";

    public ReceiveEvent_CheckImConnectState(){
        super(EVENT_CHECK_IM_STATE, CHECK_IM_STATE, false);
    }

    /**
     * Maps CONNECT or RECEIVING to 2, CONNECTING to 1, and every other status to 0. For example,
     * CONNECTING gives 1 and any status without a case keeps the initial 0.
     */
    private int getConState(IMConnectionStatus imState){
        int conState = 0;
        switch (imState){
            case CONNECT:
            case RECEIVING:
                conState = 2;
                break;
            case CONNECTING:
                conState = 1;
                break;
        }

        return conState;
    }

    private void checkImState(Context context){
        _IMManager imManager = _IMManager.instance;
        // The status is read at the moment of each query, so every reply reflects the state at
        // that time.
        int curConState = getConState(imManager.getIMConnectStatus());
        IMComponent.notifyImConnectState(context, curConState);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        checkImState(context);
        return null;
    }
}
