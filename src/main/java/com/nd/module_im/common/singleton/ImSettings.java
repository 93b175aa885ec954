package com.nd.module_im.common.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Per-user IM settings kept in preferences: whether the default quick replies were put in, and
 * the language their texts are in.
 */
public final class ImSettings implements SingletonRegistry.Clearable {

    private static final String PREF = "im_settings";
    private static final String KEY_QUICK_REPLIES_INITIALIZED = "quick_replies_initialized";
    private static final String KEY_LANGUAGE = "language";

    private static ImSettings sInstance;

    private ImSettings() {
        SingletonRegistry.getInstance().register(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized ImSettings getInstance() {
        if (sInstance == null) {
            sInstance = new ImSettings();
        }
        return sInstance;
    }

    /**
     * One file per user, read again on each call. Example: uid 1001 gives "im_settings_1001", so a
     * user switch changes the file at once.
     */
    private SharedPreferences prefs() {
        return IMGlobalVariable.getContext().getSharedPreferences(PREF + "_" + IMGlobalVariable.getCurrentUid(),
                Context.MODE_PRIVATE);
    }

    public boolean isQuickRepliesInitialized() {
        return prefs().getBoolean(KEY_QUICK_REPLIES_INITIALIZED, false);
    }

    public void setQuickRepliesInitialized(boolean initialized) {
        prefs().edit().putBoolean(KEY_QUICK_REPLIES_INITIALIZED, initialized).apply();
    }

    /** the language the stored texts are in; the current one when never set */
    public String getLanguage() {
        // With no stored value the current language is returned, so it then matches the system
        // language.
        return prefs().getString(KEY_LANGUAGE, CommonUtils.getCurrSysLanguage());
    }

    /** records the current system language as the texts' language */
    public void updateLanguage() {
        prefs().edit().putString(KEY_LANGUAGE, CommonUtils.getCurrSysLanguage()).apply();
    }

    /**
     * Drops the instance; the next getInstance builds and registers a fresh one.
     */
    @Override
    public void clear() {
        synchronized (ImSettings.class) {
            sInstance = null;
        }
    }
}
