package com.nd.android.sdp.im_plugin.chat_activity_skin.storage;

import android.content.Context;

import com.nd.android.sdp.im_plugin.chat_activity_skin.utils.SharedPrefUtil;

/**
 * The user's chat background switches (birthday, holiday, friend), kept per user; a switch never
 * set is on.
 */
public final class ChatBackgroundConfigStore {

    private static final String SP_FILE = "chat_background_config";

    private ChatBackgroundConfigStore() {
    }

    public static boolean isSwitchOn(Context context, String uid, String key) {
        return SharedPrefUtil.getBoolean2(context, SP_FILE, uid + "_" + key, true);
    }

    public static void setSwitch(Context context, String uid, String key, boolean switchOn) {
        SharedPrefUtil.putBoolean2(context, SP_FILE, uid + "_" + key, switchOn);
    }
}
