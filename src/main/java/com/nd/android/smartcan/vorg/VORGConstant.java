package com.nd.android.smartcan.vorg;

import com.nd.smartcan.accountclient.UCEnv;

import java.util.Locale;

/**
 * Default addresses of the virtual organisation (VORG) service per environment. The app's
 * configuration replaces them through VORGManager.setBaseUrl.
 */
public final class VORGConstant {

    private VORGConstant() {
    }

    /**
     * The service address of the environment, without the API version, ending with "/".
     */
    public static String getUcVORGServerUrl(UCEnv env) {
        // Product and null add no suffix; other environments add their lower-case name, so a
        // constant Dev gives uc-vorg-dev.
        String suffix = env == null || env == UCEnv.Product ? "" : "-" + env.name().toLowerCase(Locale.US);
        return "https://uc-vorg" + suffix + ".example/";
    }
}
