package com.nd.ele.android.exp.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the app the player runs in.
 */
public class ApplicationUtil {

    /**
     * The app's label as the launcher shows it (the share source), or "" when it cannot be read.
     */
    public static String getApplicationName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = context.getApplicationInfo();
            // The label the launcher shows, used as the share source.
            CharSequence label = packageManager.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
