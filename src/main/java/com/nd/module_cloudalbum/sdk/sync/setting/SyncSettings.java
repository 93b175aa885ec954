/*
 * Stores two per-user sync switches in SharedPreferences: auto sync, and auto sync over a mobile
 * network. init must run first, because until preferences is set the setters do nothing and both
 * getters return false. The preference file name joins the package name and the current uid.
 * Calling init again after a user change therefore points the instance at that user's values.
 */
package com.nd.module_cloudalbum.sdk.sync.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_cloudalbum.ui.util.ImUserUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 同步设置
 */
public class SyncSettings {

    private static SyncSettings instance;
    private SharedPreferences preferences;
    
    public SyncSettings() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Lazily creates one shared instance under the class lock; the constructor is public, so code
     * that calls it directly gets a separate, uninitialised object.
     */
    public static synchronized SyncSettings getInstance() {
        if (instance == null) {
            instance = new SyncSettings();
        }
        return instance;
    }
    
    /**
     * 初始化
     * @param context 应用程序
     */
    public void init(Context context) {
        // The uid in the file name keeps each user's switches apart; a later init call replaces
        // the preferences used by every setter and getter.
        preferences = context.getSharedPreferences("sync_setting_sp" + context.getPackageName() + ImUserUtil.getCurrentUid(), Context.MODE_PRIVATE);
    }
    
    /**
     * 是否允许自动同步
     */
    private final static String KEY_IS_AUTO_SYNC = "key_auto_sync";
    
    /**
     * 是否允许非wifi条件下自动同步
     */
    private final static String KEY_IS_AUTO_SYNC_ALLOW_MOBILE_NETWORK = "key_auto_sync_allow_mobile_network";
    
    public void setAutoSync(boolean enabled) {
        // commit writes synchronously, so the value is stored when the call returns; without init
        // the call is silently skipped.
        if (preferences != null)
            preferences.edit().putBoolean(KEY_IS_AUTO_SYNC, enabled).commit();
    }
    
    public void setAutoSyncAllowMobileNetwork(boolean enabled) {
        if (preferences != null)
            preferences.edit().putBoolean(KEY_IS_AUTO_SYNC_ALLOW_MOBILE_NETWORK, enabled).commit();
    }
    
    public boolean isAutoSync() {
        // Once initialised, auto sync defaults to true when it was never set, while the
        // mobile-network switch below defaults to false.
        return (preferences != null) ? preferences.getBoolean(KEY_IS_AUTO_SYNC, true) : false;
    }
    
    public boolean isAutoSyncAllowMobileNetwork() {
        return (preferences != null) ? preferences.getBoolean(KEY_IS_AUTO_SYNC_ALLOW_MOBILE_NETWORK, false) : false;
    }
}
