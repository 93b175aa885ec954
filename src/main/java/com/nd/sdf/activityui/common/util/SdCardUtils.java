/*
 * Resolves storage locations for the app: the external storage root, the installed package file
 * and cache directories. Failed lookups return an empty string, except getSdCardPath, which
 * returns null. The two cache getters end their paths with the file separator, so callers can
 * append a file name directly.
 */
package com.nd.sdf.activityui.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class SdCardUtils {

    private SdCardUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取SD卡的文件路径
     * @return 如果SD卡存在则返回对应的路径，否则返回null
     */
    public static String getSdCardPath() {
        boolean exist = isSdCardExist();
        String sdpath = null;
        if (exist) {
            sdpath = Environment.getExternalStorageDirectory().toString();
        }
        return sdpath;
    }

    /**
     * 判断SD卡是否存在
     * 
     * @return true : 存在 false : 不存在 */
    public static boolean isSdCardExist() {
        // Only MEDIA_MOUNTED counts; storage mounted read-only reports a different state and is
        // treated as absent.
        return Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取已安装程序的路径
     * @param context 上下文对象
     * @return 已安装程序的路径, 如果未找到返回空字符串
     */
    public static String getInstalledApkPath(Context context) {
        // Scans every installed application for this app's own package name and returns its
        // sourceDir. It returns an empty string if no entry matches or if the file no longer
        // exists.
        String packName = context.getPackageName();
        List<ApplicationInfo> packages = context.getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        if (packages != null) {
            for (ApplicationInfo pi : packages) {
                if (packName.equals(pi.packageName)) {
                    String path = pi.sourceDir;
                    File file = new File(path);
                    return (file.exists() ? path : "");
                }
            }
        }
        return "";
    }

    /**
     * 获取内部 {@link Context#getCacheDir() } 缓存目录
     * @param context the context
     * @return 文件路径
     */
    public static String getInternalStoreCacheDir(Context context) {

        final File fCacheDir = context.getCacheDir();

        return fCacheDir == null? ""
                : makesureFileSepInTheEnd(fCacheDir.getAbsolutePath());
    }

    /**
     * 获取SDCard缓存目录
     * Android 2.2 or later: {@link Context#getExternalCacheDir() }, 为空时用 {@link Context#getCacheDir() };
     * 2.1 or lower: Environment.getExternalStorageDirectory() + /Android/data/package_name/cache/
     * @param context
     * @return 文件路径
     */
    public static String getSDCardCacheDir(Context context) {

        // FROYO is API 8, where getExternalCacheDir exists. That method returns null when external
        // storage is unavailable, so the internal cache is the fallback and an empty string the
        // last resort.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {    // ((2.2 or later))
            File dir = context.getExternalCacheDir();
            if(dir == null) {
                dir = context.getCacheDir();
                if(dir == null) {
                    return "";
                }
            }
            return makesureFileSepInTheEnd(dir.getPath());
        } else { //(2.1 or lower)
            if(!isSdCardExist()) {
                return "";
            }
            // Older devices build the path by hand from the storage root and package name, so root
            // "/sdcard" and package "a.b" give "/sdcard/Android/data/a.b/cache/".
            return String.format(
                    Locale.getDefault(),
                    Environment.getExternalStorageDirectory()
                            + "/Android/data/%s/cache/",
                    context.getPackageName());
        }
    }

    /**
     * 确保给定的文件路径末尾包含文件路劲分隔符
     * @param strDir 文件路劲
     * @return 输入给定文件路径末尾不包含分隔符的话，则在末尾加入分隔符后返回，否则直接返回值strDir
     * @see File#separator
     */
    private static String makesureFileSepInTheEnd(String strDir) {
        // Null and empty input come back unchanged; "/data/cache" becomes "/data/cache/", and
        // "/data/cache/" is returned as is.
        return TextUtils.isEmpty(strDir) ? strDir
                : ( strDir.endsWith(File.separator) ? strDir : strDir
                        + File.separator );
    }

}
