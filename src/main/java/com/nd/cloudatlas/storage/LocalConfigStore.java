/*
 * Implements ConfigStore on the private SharedPreferences file "cloud_atlas", with one fixed key
 * per setting. Every write and removal uses commit, so it is stored before the call returns, and
 * every getter returns null for a key that was never set or has been cleared.
 */
package com.nd.cloudatlas.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

public final class LocalConfigStore implements ConfigStore {
    private static int sequence = 0;

    private final SharedPreferences prefs;

    public LocalConfigStore(Context context) {
        prefs = context.getSharedPreferences("cloud_atlas", Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setSdkVersion(String v) { putString3("sdk_ver", v);}
    public String getSdkVersion() { return getString("sdk_ver");}
    public void clearAll() {
        // Removes every key in "cloud_atlas", not only the ones this class writes;
        // DeviceIdentity's data in "cloud_atlas_const" stays.
        prefs.edit().clear().commit();
    }

    public void setCurrentVersion(String v) { putString3("current", v);}
    public String getCurrentVersion() { return getString("current");}
    public void clearCurrentVersion() { removeString("current");}

    public void setPendingVersion(String v) { putString3("pending", v);}
    public String getPendingVersion() { return getString("pending");}
    public void clearPendingVersion() { removeString("pending");}

    public void setSendingVersion(String v) { putString3("sending", v);}
    public String getSendingVersion() { return getString("sending");}
    public void clearSendingVersion() { removeString("sending");}

    public void setCurrentEnv(String env) { putString3("current_env", env);}
    public String getCurrentEnv() { return getString("current_env");}

    //put
    private void putString3(String key, String value) {
        // Passing null as the value removes the key, so a later get returns null.
        prefs.edit().putString(key, value).commit();
    }

    //get
    private String getString(String key) {
        return prefs.getString(key, null);
    }

    private void removeString(String key) {
        prefs.edit().remove(key).commit();
    }
}
