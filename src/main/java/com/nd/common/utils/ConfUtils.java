/*
 * Picks a cache directory path, preferring the app's external cache, then a path built under
 * external storage when it is mounted, and otherwise the internal cache directory.
 */
package com.nd.common.utils;

import android.content.Context;
import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

public class ConfUtils {
    private static final String TAG = "ConfUtils";

    public ConfUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getSDCardCacheDir(Context ctx) {
        String path;
        if (ctx.getExternalCacheDir() != null) {
            path = ctx.getExternalCacheDir().getPath();
        } else if (isSdCardExist()) {
            // The built path follows the external cache layout under Android/data for this package
            // and, unlike the other branches, ends with a slash.
            path = String.format(Locale.getDefault(), Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/"
                        , ctx.getPackageName());
        }else {
            path = ctx.getCacheDir().getPath();
        }
        return path;
    }
}
