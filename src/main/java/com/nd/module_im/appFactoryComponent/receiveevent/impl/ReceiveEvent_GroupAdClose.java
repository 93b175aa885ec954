package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The ad of a group was closed by the user: it stays closed for that group ("gid").
 */
public class ReceiveEvent_GroupAdClose extends ReceiveEvent_Base {

    private static final String HANDLE_GROUP_AD_CLOSE = "groupAdClose";
    static final String PREF = "im_group_ad_closed";

    public ReceiveEvent_GroupAdClose() {
        super("", HANDLE_GROUP_AD_CLOSE, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        if (context == null || par == null || par.get("gid") == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        // The key is gid's text and the value is the close time in epoch ms, so a second close
        // overwrites the first. apply() returns before the write reaches disk.
        prefs.edit().putLong(par.get("gid").toString(), System.currentTimeMillis()).apply();
        return null;
    }
}
