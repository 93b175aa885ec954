/*
 * Resolves storage locations for the app: whether external storage is mounted, its root, the
 * installed APK file, the external and internal cache folders, and whether a path lies under
 * external storage. The cache-folder getters return "" instead of null when a location is
 * unavailable, and always end a non-empty result with a separator through makesureFileSepInTheEnd.
 * Every member is static.
 */
package utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * SD卡工具类
 */
public final class CommonSdCardUtils {

    private CommonSdCardUtils(){
    }

    /**
     * 获取sd卡路径
     */
    public static String getSdCardPath() {
        // Returns null unless storage reports exactly MEDIA_MOUNTED, so read-only media count as
        // absent.
        boolean exist = isSdCardExist();
        String sdpath = null;
        if (exist) {
            File sdDir = Environment.getExternalStorageDirectory();
            sdpath = sdDir.toString();
        }
        return sdpath;
    }

    /**
     * 获取sd卡是否存在
     */
    public static boolean isSdCardExist() {
        String externalStorageState = Environment.getExternalStorageState();
        return externalStorageState.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取安装包路径地址
     */
    public static String getInstalledApkPath(Context ctx){
        String strPackageName = ctx.getPackageName();
        List<ApplicationInfo> packages;
        PackageManager pm;
        String apkPath = "";
        pm = ctx.getPackageManager();
        // Scans every installed application for this app's own package; "" is returned if it is
        // not listed or its source file is missing.
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        if (packages != null) {
            for (ApplicationInfo packageInfo : packages) {
                if (strPackageName.equals(packageInfo.packageName)) {
                    apkPath = packageInfo.sourceDir;
                    File file = new File(apkPath);
                    if(!file.exists()){
                        apkPath = "";
                    }
                    break;
                }
            }
        }
        return apkPath;
    }

    /**
     * 获取sd卡缓存路径
     */
    public static String getSDCardCacheDir(Context ctx) {
        String strDir = "";
        // From FROYO on, the platform cache folder is used; below that the path <external
        // root>/Android/data/<package>/cache/ is built by hand, and only when storage is mounted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            if (ctx.getExternalCacheDir() == null) {
                strDir = "";
            }else {
                strDir = makesureFileSepInTheEnd(ctx.getExternalCacheDir().getPath());
            }
        }
        else {
            if (!isSdCardExist()) {
                strDir = "";
            }
            else {
                strDir = String.format(Locale.getDefault(), Environment
                        .getExternalStorageDirectory()
                        + "/Android/data/%s/cache/", ctx.getPackageName());
            }
        }
        return strDir;
    }

    /**
     * 获取内缓存地址
     */
    public static String getInternalStoreCacheDir(Context ctx) {
        String strDir = "";
        File fCacheDir = ctx.getCacheDir();
        if (fCacheDir == null) {
            strDir = "";
        }
        else {
            strDir = makesureFileSepInTheEnd(fCacheDir.getAbsolutePath());
        }
        return strDir;
    }

    /**
     * 确保路径有分隔符
     */
    private static String makesureFileSepInTheEnd(String strDir) {
        // Leaves an empty path unchanged, so callers keep getting "" and never a lone separator.
        if (!TextUtils.isEmpty(strDir) && !strDir.endsWith(File.separator)) {
            strDir += File.separator;
        }
        return strDir;
    }

    /**
     * 判断路径是否位于外部存储中
     */
    public static boolean isLocalFile(String path) {
        boolean isLocal = false;
        if(TextUtils.isEmpty(path)){
            isLocal = false;
        }else{
            String mntpath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // A substring test, so the external root may appear anywhere in the path, not only at
            // its start.
            isLocal = path.contains(mntpath)?true:false;
        }            
        return isLocal;
    }
}
