/*
 * Finds external-storage locations: the storage root, the app's external cache directory and the
 * installed APK file. The mount state and the cache directory are stored in static fields after
 * their first lookup, so later mount changes within the process are not seen.
 */
package nd.sdp.android.im.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Title: SdCardUtils
 * </p>
 * <p>
 * Description: Sd卡工具类
 * </p>
 * 
 */
public final class SdCardUtils {
    /**
     * Null until the first isSdCardExist call, then fixed for the life of the process.
     */
    private static Boolean cachedSdCardState = null;
    private static String cachedCacheDir = null;
	private SdCardUtils(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取sd卡路径
	 * 
	 * @return sd卡路径
	 */
	public static String getSdCardPath() {
		String result = null;
		// Null when external storage was not mounted at first check.
		if (isSdCardExist()) {
			result = Environment.getExternalStorageDirectory().toString();
		}
		return result;
	}

	private static boolean isExternalStorageMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

	/**
	 * 检测sd卡是否存在
	 * 
	 * @return 存在与否
	 */
	public static boolean isSdCardExist() {
        if(cachedSdCardState == null) {
            cachedSdCardState = isExternalStorageMounted();
        }

        return cachedSdCardState;
	}

	/**
	 * 获取内部安装的apk在手机上的路径
	 * @return apk存放路径
	 */
	public static String getInstalledApkPath(Context ctx) {
		String ret = "";
		PackageManager pm = ctx.getPackageManager();
		// Scans installed applications for this app's own package. The result is its sourceDir if
		// that file exists, or "" when the package is not found or the file is missing.
		List<ApplicationInfo> ps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		String packageName = ctx.getPackageName();
		if (ps != null) {
			for (ApplicationInfo ai : ps) {
				if (!packageName.equals(ai.packageName)) {
					continue;
				}
				ret = ai.sourceDir;
				File apk = new File(ret);
				if (!apk.exists()) {
					ret = "";
				}
				break;
			}
		}
		return ret;
	}


    private static String resolveCacheDir(Context context){
        String ret = "";
        // API 8 and later use getExternalCacheDir plus a trailing separator, for example
        // ".../cache" becomes ".../cache/". Older builds form <storage
        // root>/Android/data/<package>/cache/ by hand.
        if (Build.VERSION.SDK_INT >= 8) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null) {
                return ret;
            }
            ret = addTrailingSeparator(context.getExternalCacheDir().getPath());
        } else {
            if (!isSdCardExist()) {
                return ret;
            }
            String pkgName = context.getPackageName();
            ret = String.format(Locale.getDefault(), Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/", pkgName);
        }

        return ret;
    }

    public static String getSDCardCacheDir(Context context) {
        // An empty result is not kept, so each call retries until a directory resolves.
        if(TextUtils.isEmpty(cachedCacheDir)){
            cachedCacheDir = resolveCacheDir(context);
        }

        return cachedCacheDir;
    }

    private static String addTrailingSeparator(String dir) {
        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(dir) && !dir.endsWith(File.separator)) {
            dir += File.separator;
        }
        return dir;
    }
}
