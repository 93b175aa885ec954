/*
 * Reads the boolean "epool-enabled" entry from the app's own application meta-data. It returns
 * true when the key, or the whole meta-data bundle, is absent.
 */
package com.velsavan.android.executor.pool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

final class ManifestParser {
    private static final String EPOOL_OPEN = "epool-enabled";

    private final Context context;

    public ManifestParser(Context context) {
        this.context = context;
    }

    public boolean parse() {
        boolean isOpen = true;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.containsKey(EPOOL_OPEN)) {
                // Bundle.getBoolean yields false if the key holds a value that is not a boolean.
                isOpen = appInfo.metaData.getBoolean(EPOOL_OPEN);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is rethrown unchecked, so setup stops
            // instead of continuing with a guessed value.
            throw new RuntimeException("Unable to find metadata to parse EPool", e);
        }
        return isOpen;
    }
}
