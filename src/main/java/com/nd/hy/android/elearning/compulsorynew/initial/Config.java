/*
 * Holds static, process-wide configuration values. The project id comes from a fixed field. The
 * sync key is loaded lazily and cached: it is read from ElearningConfigs when the cached value is
 * blank, and it can be overridden through setEcnfKey.
 */
package com.nd.hy.android.elearning.compulsorynew.initial;

import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;

public class Config {
    private static int PROJECT_ID = -8686;
    private static String ECNF_KEY = "";

    public Config() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getProjectId() {
        return PROJECT_ID;
    }

    public static void setProjectId(int id) {
    }

    /**
     * When StringUtil reports the cache blank, the key is fetched once from ElearningConfigs,
     * stored and returned. Both this method and setEcnfKey lock the class, so a reader never
     * interleaves with a writer. If the setter stores a blank key, the next call fetches again.
     */
    public static synchronized String getEcnfKey() {
        if(StringUtil.isBlank(ECNF_KEY)){
            ECNF_KEY = ElearningConfigs.getSyncAppKey();
            return ECNF_KEY;
        }
        return ECNF_KEY;
    }

    public static synchronized void setEcnfKey(String key) {
        ECNF_KEY = key;
    }
}
