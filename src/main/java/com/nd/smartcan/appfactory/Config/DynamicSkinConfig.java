/*
 * Stores and reads the custom skin path per logged-in user in shared preferences, under one key
 * per uid built from a fixed prefix and the uid. Saving also records that uid as the last saved
 * one, and reading falls back to it when no user is logged in (uid -1).
 */
package com.nd.smartcan.appfactory.Config;

import android.content.Context;

import com.nd.android.skin.SkinConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

public class DynamicSkinConfig extends SkinConfig {
    private static final String KEY_PREFIX = "appfactory.skin.path_";
    private static final String KEY_LAST_SKIN = "last_saved";
    private SharedPreferencesUtil mSharedPreferencesUtils;

    public DynamicSkinConfig(Context context) {
        if (context != null) {
            mSharedPreferencesUtils = new SharedPreferencesUtil(context.getApplicationContext());
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * gets custom skin path stored in local file.
     */
    @Override
    public String getCustomSkinPath(Context context) {
        // For uid 1001 the key is appfactory.skin.path_1001. With no user, the last saved uid is
        // used, or 0 if none was saved, giving appfactory.skin.path_0. A missing key returns
        // default_skin_path.
        long id = AppFactory.instance().getUid();
        if (id == -1L) {
            id = mSharedPreferencesUtils.getLong(KEY_LAST_SKIN, 0);
        }
        String key = KEY_PREFIX + id;
        final String DEFAULT_VALUE = "default_skin_path";
        return mSharedPreferencesUtils.getString(key, DEFAULT_VALUE);
    }

    /**
     * returns true if saved or if no user is logged in; otherwise false.
     */
    @Override
    public boolean saveSkinPath(Context context, String path) {
        long id = AppFactory.instance().getUid();
        if (id == -1L) {
            return true;
        }

        // The uid is recorded first, so a later read with no user logged in returns this user's
        // path.
        mSharedPreferencesUtils.putLong(KEY_LAST_SKIN, id);
        String key = KEY_PREFIX + id;
        return mSharedPreferencesUtils.putString(key, path);
    }
}
