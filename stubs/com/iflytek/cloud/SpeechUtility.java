// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), not the original library.
package com.iflytek.cloud;

import android.content.Context;

/** Holds the app's speech settings ("appid=..."); there is no speech service behind it. */
public class SpeechUtility {
    private static SpeechUtility sUtility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sUtility == null) {
            sUtility = new SpeechUtility(params);
        }
        return sUtility;
    }

    public static SpeechUtility getUtility() {
        return sUtility;
    }

    public String getParams() {
        return params;
    }
}
