/*
 * A lazily created, process-wide singleton that reads and writes two values in a SharedPreferences
 * file named "im_privilege_settings_" plus the current uid. The file is looked up on every call,
 * so after the uid changes, reads and writes go to the new user's file. The constructor registers
 * the instance with SingletonRegistry, whose clear drops the instance so the next getInstance
 * builds a new one.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The current user's IM privileges fetched from the server (whether phone calls are allowed),
 * with the time of the last fetch, kept in the user's preferences.
 */
public final class PrivilegeSettings implements SingletonRegistry.Clearable {

    private static final String PREF = "im_privilege_settings";
    private static final String KEY_PHONE = "phone_privilege";
    private static final String KEY_FETCH_TIME = "last_fetch_time";

    private static PrivilegeSettings sInstance;

    private PrivilegeSettings() {
        SingletonRegistry.getInstance().register(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized PrivilegeSettings getInstance() {
        if (sInstance == null) {
            sInstance = new PrivilegeSettings();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        Context context = IMGlobalVariable.getContext();
        // IMGlobalVariable.getContext() must be set before any getter or setter runs, or this call
        // throws.
        return context.getSharedPreferences(PREF + "_" + IMGlobalVariable.getCurrentUid(), Context.MODE_PRIVATE);
    }

    public boolean isPhonePrivilegeEnabled() {
        // This defaults to false, so calls stay off until a fetch stores true.
        return prefs().getBoolean(KEY_PHONE, false);
    }

    public void setPhonePrivilege(boolean enabled) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following read already sees the new value.
        prefs().edit().putBoolean(KEY_PHONE, enabled).apply();
    }

    public long getLastFetchTime() {
        // 0 means no fetch has been recorded for this user.
        return prefs().getLong(KEY_FETCH_TIME, 0);
    }

    public void setLastFetchTime(long time) {
        prefs().edit().putLong(KEY_FETCH_TIME, time).apply();
    }

    @Override
    public void clear() {
        synchronized (PrivilegeSettings.class) {
            // Only the reference is dropped; the stored preferences stay for the next instance to
            // read.
            sInstance = null;
        }
    }
}
