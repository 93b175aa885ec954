package com.nd.hy.android.configs;

import com.nd.sdp.imapp.fix.Hack;

public class ElearningConfigs {

    /**
     * Starts empty and holds whatever ConfigsComponent read at init; reads before onInit see the
     * empty string.
     */
    private static String appKey = "";

    public ElearningConfigs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Get app key
     *
     * @return app key
     */
    public static String getAppKey() {
        return appKey;
    }

    /**
     * Set app key
     *
     * @param appKey app key
     */
    public static void setAppKey(String appKey) {
        ElearningConfigs.appKey = appKey;
    }
}
