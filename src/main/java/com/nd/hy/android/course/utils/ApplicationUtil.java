package com.nd.hy.android.course.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the running application.
 */
public final class ApplicationUtil {

    private ApplicationUtil() {
    }

    /**
     * @return the application's label as the launcher shows it, or "" when it cannot be read
     */
    public static String getApplicationName(Context context) {
        try {
            // Reads the label of this app's own package, as the launcher shows it.
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // An unreadable package gives "" rather than an exception.
            return "";
        }
    }
}
