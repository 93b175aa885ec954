package com.nd.sdp.ele.android.download.core.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds the fixed strings shared by the download core; only static constants, so the constructor
 * is private.
 */
public class Config {

    public static final String DOWNLOAD_PROCESS_SUFFIX = ":hy_download";

    public static final String TEMP_SUFFIX = ".download";

    private Config() {
        if (Boolean.FALSE) {
            // never executed; only keeps a reference to Hack
            System.out.println(Hack.class);
        }
    }
}
