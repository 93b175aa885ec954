/*
 * Returns cache directory paths as strings that end in a separator. When storage or the directory
 * is unavailable, the result is an empty string instead of null, so callers must check for empty
 * before building paths on it.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * 存储相关工具类
 *
 */

public class StorageUtil {

    /**
     * 判断Extern Storage是否可用
     */
    public static boolean isExternalStorageMounted() {
        // Only the fully mounted read-write state counts; read-only media returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 获取外部存储缓存目录
     */
    public static String getExternalCacheDirPath(Context context) {
        // From API level 8 the platform's app-specific external cache dir is used; older versions
        // build the same layout by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // getExternalCacheDir()
            if (context.getExternalCacheDir() == null) {
                return "";
            }
            return appendSeparator(context.getExternalCacheDir().getPath());
        } else {
            // getExternalStorageDirectory()
            if (!isExternalStorageMounted()) {
                return "";
            }
            // For package a.b this gives <root>/Android/data/a.b/cache/, already ending in a
            // slash, so appendSeparator is not needed here.
            return String.format(Locale.getDefault(), Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/", context.getPackageName());
        }
    }


    /**
     * 获取内部存储缓存目录
     */
    public static String getCacheDirPath(Context context) {
        File fCacheDir = context.getCacheDir();
        if (fCacheDir == null) {
            return "";
        } else {
            return appendSeparator(fCacheDir.getAbsolutePath());
        }
    }


    private static String appendSeparator(String strDir) {
        // Empty input is returned as it is, and a path that already ends in the separator does not
        // get a second one.
        if (!TextUtils.isEmpty(strDir) && !strDir.endsWith(File.separator)) {
            strDir += (File.separator);
        }
        return strDir;
    }
}
