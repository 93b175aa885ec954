/*
 * Wraps a private SharedPreferences file that holds the download service settings: root directory,
 * service type, wifi-only, pause on network change, DNS analysis, a finished flag and cut-in-line
 * mode. Every setter commits synchronously, so the value is written before the call returns. Every
 * getter falls back to a default when its key is absent: false for the flags, null for the root
 * directory, LOCAL for the service type.
 */
package com.nd.sdp.ele.android.download.core.service.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * default SharedPreferences
 *
 * @see com.nd.sdp.ele.android.download.core.service.NetworkManager
 */
public class ServicePrefCache {

    /**
     * Name of the preferences file; changing it leaves settings already stored under the old name
     * unread.
     */
    private static final String SETTINGS = "EleDlDownloadServiceSettings";

    private static final String SETTING_ITEM_PAUSE_NETWORK_CHANGE = "pauseOnNetworkChange";
    private static final String SETTING_ROOT_DIR = "rootDir";
    private static final String SETTING_ITEM_ONLY_WIFI = "onlyWifi";
    private static final String SETTING_ANALYZE_DNS = "analyzeDNS";
    private static final String SETTING_SERVICE_TYPE = "serviceType";
    private static final String FLAG_FINISHED = "finished";
    private static final String SETTING_CUT_IN_LINE_MODE = "cutInLineMode";

    private SharedPreferences mSharedPreferences;

    public ServicePrefCache(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mSharedPreferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setRootDir(String rootPath) {
        // commit() blocks until the write finishes; its boolean result is not checked.
        mSharedPreferences.edit().putString(SETTING_ROOT_DIR, rootPath).commit();
    }

    public String getRootDir() {
        return mSharedPreferences.getString(SETTING_ROOT_DIR, null);
    }

    public void setServiceType(ServiceType serviceType) {
        // Stored as the enum constant's name so getServiceType can parse it back with valueOf; a
        // null argument throws NullPointerException at name().
        mSharedPreferences.edit().putString(SETTING_SERVICE_TYPE, serviceType.name()).commit();
    }

    public ServiceType getServiceType() {
        // An absent key yields "LOCAL" and so LOCAL; a stored string matching no constant makes
        // valueOf throw IllegalArgumentException.
        return ServiceType.valueOf(mSharedPreferences.getString(SETTING_SERVICE_TYPE, ServiceType.LOCAL.name()));
    }

    public void setDownloadOnlyWifi(boolean isDownloadOnlyWifi) {
        mSharedPreferences.edit().putBoolean(SETTING_ITEM_ONLY_WIFI, isDownloadOnlyWifi).commit();
    }

    public boolean isDownloadOnlyWifi() {
        // Defaults to false, so every network type is allowed until this is set.
        return mSharedPreferences.getBoolean(SETTING_ITEM_ONLY_WIFI, false);
    }

    public void setPauseOnNetworkChange(boolean pause) {
        mSharedPreferences.edit().putBoolean(SETTING_ITEM_PAUSE_NETWORK_CHANGE, pause).commit();
    }

    public boolean isPauseOnNetworkChange() {
        return mSharedPreferences.getBoolean(SETTING_ITEM_PAUSE_NETWORK_CHANGE, false);
    }

    public void setAnalyzeDNS(boolean isAnalyzeDNS) {
        mSharedPreferences.edit().putBoolean(SETTING_ANALYZE_DNS, isAnalyzeDNS).commit();
    }

    public boolean isAnalyzeDNS() {
        return mSharedPreferences.getBoolean(SETTING_ANALYZE_DNS, false);
    }

    public void setFinished(boolean finished) {
        mSharedPreferences.edit().putBoolean(FLAG_FINISHED, finished).commit();
    }

    public boolean isFinished() {
        return mSharedPreferences.getBoolean(FLAG_FINISHED, false);
    }

    public void setDownloadCutInLine(boolean isCutInLine) {
        mSharedPreferences.edit().putBoolean(SETTING_CUT_IN_LINE_MODE, isCutInLine).commit();
    }

    public boolean isCutInLineMode() {
        return mSharedPreferences.getBoolean(SETTING_CUT_IN_LINE_MODE, false);
    }
}
