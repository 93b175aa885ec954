/*
 * Resolves the app's cache directory, preferring the external cache when external storage is
 * mounted and otherwise using the internal one, and builds file paths inside a "backpack"
 * subfolder beneath it. The directory getters return an empty string when nothing is available and
 * otherwise a path ending in the separator.
 */
package com.nd.android.flower.helper;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class CacheDirUtils {

    /**
     * 判断外部存储是否可用
     *
     * @return true - 可用 ；false - 不可用
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static String getExternalCachePath(Context ctx) {
        String path = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // getExternalCacheDir() can return null when external storage is unavailable; the
            // empty string then makes getCacheFilePath fall back to internal storage.
            path = ctx.getExternalCacheDir() == null ? "" : appendSeparator(ctx.getExternalCacheDir().getPath());
        } else {
            if (isExternalStorageMounted()) {
                // Below Froyo the path is assembled from the storage root and the package name,
                // and is only set when storage is mounted.
                String root = Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/";
                path = String.format(Locale.getDefault(), root, ctx.getPackageName());
            }
        }
        return path;
    }

    public static String getInternalCachePath(Context ctx) {
        String path = "";
        File f = ctx.getCacheDir();
        if (f != null)
            path = f.getAbsolutePath();
        return appendSeparator(path);
    }

    private static String appendSeparator(String path) {
        // Empty paths, and paths that already end in the separator, come back unchanged, so ""
        // stays "".
        return !TextUtils.isEmpty(path) && !path.endsWith(File.separator) ? path + File.separator : path;
    }

    /**
     * 获取缓存文件路径
     * @param context 上下文
     * @param hash 文件名
     * @param suffix 扩展名
     * @return 缓存文件路径
     */
    public static String getCacheFilePath(Context context, String hash, String suffix) {
        String dir = "";
        if (CacheDirUtils.isExternalStorageMounted()) {
            dir = CacheDirUtils.getExternalCachePath(context);
        }
        if (TextUtils.isEmpty(dir)) {
            dir = CacheDirUtils.getInternalCachePath(context);
        }
        // The folder is created on demand; with hash "ab12" and suffix ".png" the result is
        // ".../backpack/ab12.png".
        File file = new File(dir, "backpack");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, hash + suffix).getAbsolutePath();
    }
}
