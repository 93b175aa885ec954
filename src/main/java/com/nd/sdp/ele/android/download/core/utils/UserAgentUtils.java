/*
 * Builds the User-Agent header value from the app's package name and version name and the device's
 * Android release and model.
 */
package com.nd.sdp.ele.android.download.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

public class UserAgentUtils {

    public UserAgentUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The User-Agent sent with downloads: "package/version (Linux; Android release; model)".
     */
    public static String get(Context context) {
        // Used when the package info can't be read or has no version name, giving for example
        // "pkg/1.0 (Linux; Android 9; model)".
        String version = "1.0";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                version = info.versionName;
            }
        } catch (Exception e) {
            // keep the default version
        }
        return context.getPackageName() + "/" + version
                + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
