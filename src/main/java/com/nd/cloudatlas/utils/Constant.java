/*
 * Holds the SDK version label and a mutable server host that starts as the formal environment's
 * host.
 */
package com.nd.cloudatlas.utils;

import com.nd.cloudatlas.ENV_TYPE;
import com.nd.sdp.imapp.fix.Hack;

public class Constant {
    public static final String SDK_VER = "0.6";

    public static String HOST = ENV_TYPE.FORMAL.getHost();

    public Constant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
