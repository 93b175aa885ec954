package com.nd.hy.android.elearning.specialtycourse.utils;

import android.util.Log;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;

/**
 * Reads the service hosts of the component whose id setComponentId stored; a failed lookup gives
 * "" so the caller falls back to its platform URL.
 */
public class AppFactoryConfWrapper {

    /**
     * Shared by every caller: the last id set applies to all later lookups.
     */
    private static String componentId;
    private static AppFactoryConfWrapper wrapper;

    private AppFactoryConfWrapper() {
    }

    /**
     * Must run before getHostByEframe; returns the shared instance for chaining.
     */
    public static AppFactoryConfWrapper setComponentId(String id) {
        componentId = id;
        return get();
    }

    public static synchronized AppFactoryConfWrapper get() {
        if (wrapper == null) {
            wrapper = new AppFactoryConfWrapper();
        }
        return wrapper;
    }

    private static String host(String key, String operation) {
        // Any exception from the lookup gives "" instead of propagating, and the caller falls
        // back.
        try {
            return EleConfigPropertyUtils.getServerHost(componentId, key, operation);
        } catch (Exception e) {
            Log.d("AppFactoryConfWrapper", "no " + key + "_" + operation + " for " + componentId);
            return "";
        }
    }

    public String getHostByEframe() {
        return host("especialtycourse", "host");
    }
}
