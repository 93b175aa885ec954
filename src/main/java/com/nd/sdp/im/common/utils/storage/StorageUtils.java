/*
 * Reports the external storage root and the app's external cache directory as strings, using an
 * empty string instead of null when storage is not mounted or no cache directory exists.
 * getSdCardPath and the older cache branch both depend on isSdCardExist, and the cache path always
 * ends in a separator so callers can append file names directly.
 */
package com.nd.sdp.im.common.utils.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.Locale;

/**
 * SD卡及缓存目录相关的工具方法
 */
public final class StorageUtils {
    public StorageUtils() {
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     *  获取SD卡根目录
     */
    public static String getSdCardPath(){
        boolean exist = isSdCardExist();
        // Stays empty when storage is not in the mounted state, including read-only mounts.
        String sdpath = "";
        if(exist){
            sdpath = Environment.getExternalStorageDirectory().toString();
        }
        return sdpath;
    }

    /**
     * 判断SDCard是否存在
     */
    public static boolean isSdCardExist() {

        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SDCARD缓存路径
     */
    public static String getSDCardCacheDir(Context ctx) {
        //FROYO = 8
        if (Build.VERSION.SDK_INT >= 8) {
            // getExternalCacheDir can return null when external storage is unavailable, giving ""
            // here; otherwise a path such as ".../Android/data/pkg/cache" becomes
            // ".../Android/data/pkg/cache/".
            return ctx.getExternalCacheDir() == null ? "" : makesureFileSepInTheEnd(ctx.getExternalCacheDir().getPath());
        } else {
            if (!isSdCardExist()) {
                return "";
            }
            // On older systems the cache path is built by hand from the package name and already
            // ends in "/", so it skips makesureFileSepInTheEnd.
            return String.format(Locale.getDefault(),Environment.getExternalStorageDirectory()
                    + "/Android/data/%s/cache/", ctx.getPackageName());
        }

    }

    private static String makesureFileSepInTheEnd(String strDir) {
        // Null or empty input comes back unchanged, with no separator added.
        if (!TextUtils.isEmpty(strDir)) {
            if (!strDir.endsWith(File.separator)) {
                strDir = strDir + File.separator;
            }
        }
        return strDir;
    }
}
