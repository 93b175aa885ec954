/*
 * Reads screen and device facts: the current display width in pixels from the context's resources,
 * and the model string the platform reports.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

public class DeviceUtils {
    public static int getScreenWidth(Context context){
        Resources resources = context.getResources();
        // This is the width for the current display metrics, so it changes when the device
        // rotates.
        return resources.getDisplayMetrics().widthPixels;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
