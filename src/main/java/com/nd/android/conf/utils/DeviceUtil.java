/*
 * Holds platform name constants and builds a device description by joining the build's
 * manufacturer, model and hardware fields, in that order, with single hyphens between them.
 */
package com.nd.android.conf.utils;

import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

public class DeviceUtil {

    public static final String DEVICE_PC = "pc";
    public static final String DEVICE_ANDROID = "android";
    public static final String DEVICE_IOS = "ios";

    public DeviceUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getLocalDeviceInfo() {
        return (new StringBuilder()).append(Build.MANUFACTURER).append("-").append(Build.MODEL).
            append("-").append(Build.HARDWARE).toString();
    }
}
