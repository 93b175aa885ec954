package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.DataSyncHelper;
import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The main tab screen opened: the user's contacts, groups and accounts are brought up to date.
 */
public class ReceiveEvent_OpenTabActivity extends ReceiveEvent_Base {

    private static final String EVENT_OPEN_TAB_ACTIVITY = "event_send_open_tab_activity";
    private static final String HANDLE_OPEN_TAB_ACTIVITY = "imOpenTabActivity";

    public ReceiveEvent_OpenTabActivity() {
        super(EVENT_OPEN_TAB_ACTIVITY, HANDLE_OPEN_TAB_ACTIVITY, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        long uid = IMGlobalVariable.getCurrentUid();
        // Sync runs only for a positive uid; 0 or below skips it. par is ignored.
        if (uid > 0) {
            DataSyncHelper.syncData(context, uid);
        }
        return null;
    }
}
