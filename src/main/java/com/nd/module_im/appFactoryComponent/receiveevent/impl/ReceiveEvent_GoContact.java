package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Opens the contacts screen.
 */
public class ReceiveEvent_GoContact extends ReceiveEvent_Base {

    private static final String HANDLE_GO_CONTACT = "goContact";

    public ReceiveEvent_GoContact() {
        super("", HANDLE_GO_CONTACT, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        // par is ignored, so every call opens the screen the same way.
        ActivityUtil.gotoContactActivity(context, true);
        return null;
    }
}
