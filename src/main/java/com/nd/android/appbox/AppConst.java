package com.nd.android.appbox;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Pieces that AppManager joins into the application list base URL.
 */
public class AppConst {

    public AppConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** application list domain **/
    public final static String DOMAIN = "applist";

    /** application list version **/
    public final static String VERSION = "v0.1/";

    /** Android application list method **/
    public final static String METHOD_APPLIST = "applists/Android";

    /**
     * Substituted for {platform} in version note URLs.
     */
    public final static String PLATFORM = "Android";
}
