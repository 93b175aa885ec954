/*
 * Helpers for an app self-update flow: they check connectivity, build the update-check URL, map
 * version info to local download paths, and verify files by size and MD5. They also turn a
 * downloaded binary patch plus a copy of the installed APK into a new full APK.
 * getLocalPathFromVersion and getLocalPatchFromVersion both build on getDownloadPath, so the full
 * package, the patch and the temporary old-APK copy all sit in one directory. patch expects the
 * patch file to be at getLocalPatchFromVersion's path before it is called. It leaves only the
 * verified merged APK at getLocalPathFromVersion's path.
 */
package com.nd.android.common.update.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.R;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.sdp.android.increment.AppFactoryApplyPatch;
import com.nd.sdp.android.increment.PatchUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.datatransfer.utils.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * 更新工具类
 *	主要包括网络检查，下载与获取下载地址以及合并过程中需要使用的方法【合并包下载与安装不包含在内】
 *  
 */
public class ToolsUtil {

    private static final String TAG = "ToolsUtil";
    
	/**
	 * Connection timeout in milliseconds for the probe request in checkNetwork(String).
	 */
	private static final int CHECKNETWORK_TIMEOUT = 2000;//2s
	/**
	 * Version code reported by getAppVersionCode when the context is null or the package lookup
	 * fails; getUpdateUrl then sends 0 as the version segment.
	 */
	public static final int INT_DEFAULT = 0;

	public static final String BACK_DOWN_TAG = "back_down_tag";	//后台下载标记文件

	public static boolean isNetworkConnected(final Context context) {
        // 获取手机所有连接管理对象(包括对wi-fi，net等连接的管理)
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // No active network gives null here, which is reported as disconnected rather than
        // failing.
        return mNetworkInfo != null ? mNetworkInfo.isAvailable() : false;
    }

    public static boolean isWifiConnected(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Queries the Wi-Fi network specifically, so this reports Wi-Fi state even when mobile
        // data is the active network.
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo.isConnected();
    }
	
    /**
     * Default probe target used by checkNetwork(String) when the caller passes a null or empty
     * URL.
     */
    private static final String  HTTP_BAIDU = "https://www.baidu.com";

	/**
	 * 判断是否联网
	 * @param url
	 * @return
	 */
	public static boolean checkNetwork(String url) {
		// Stays false unless a GET actually returns a non-empty body, so reachability means real
		// HTTP success, not just an active interface.
		boolean ret = false;
		try {
			if(TextUtils.isEmpty(url)) {
				url = HTTP_BAIDU;
			}
			// The request is synchronous: the calling thread blocks for up to the connection
			// timeout plus the read time.
			ClientResource cr = new ClientResource(url);
			cr.setConnectionTimeout(CHECKNETWORK_TIMEOUT);
			String result = cr.get();
			if(!TextUtils.isEmpty(result)) {
				ret = true;
			}
		} catch (Exception e) {
			// Any failure, including timeouts, is only logged and the method falls through to
			// return false.
			Logger.e(TAG, e.getMessage());
		}
		return ret;
	}

	/**
	 * 根据url获取文件名
	 * @param url
	 * @return
	 */
	public static String getFilenameFromURL(String url) {
		String fileName = "";
		if (TextUtils.isEmpty(url)) {
			return fileName;
		}
		// Backslashes are normalised first, so a Windows-style path such as "a\\b\\C.apk" also
		// splits on its last separator, giving "c.apk".
		String newURL = url.replace("\\", "/");
		// The name is lowercased only on this branch; when no separator exists, the untouched
		// original string is returned instead.
		newURL = newURL.toLowerCase().trim();
		int pos = newURL.lastIndexOf("/");
		if (pos >= 0) {
			fileName = newURL.substring(pos + 1);
		} else {
			// 没有路径分隔符时原样返回
			fileName = url;
		}
		return fileName;
	}
	
	/**
	 * 判断文件是否匹配
	 * @param filename文件名
	 * @param info 版本信息
	 * @return
	 */
	public static boolean isFileExist(String filename, IVersionInfo info) {
		// Cheapest checks come first (inputs, existence, length), so the costly MD5 hash is only
		// computed for a file of the expected size.
		boolean flag = false;
		if (info == null || TextUtils.isEmpty(info.getChecksum()) ||
				TextUtils.isEmpty(filename)) {
			return flag;
		}

		File file = new File(filename);
		if (!file.exists()) {
			Logger.w(TAG, "文件不存在");
			return flag;
		}

		// The expected size comes from the server as a string, and a length mismatch rejects the
		// file without hashing it.
		long size = StringUtils.toLong(info.getSize());
		if (file.length() != size) {
			Logger.w(TAG, "文件长度不匹配，本地文件长度=" + file.length() + ",服务端给出的长度="+size);
			return flag;
		}

		String md5 = Md5.getFileMD5(file);
		flag = isMd5Match(md5, info.getChecksum());
		return flag;
	}

	/**
	 * 获取APK包的软件及版本号
	 */
	public static int getAppVersionCode(Context context) {
		int verCode = INT_DEFAULT;
		if (context != null) {
			try {
				// Flag 0 requests no extra package data; only versionCode is read.
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				verCode = info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				Logger.w(TAG,"getAppVersionCode():" + e.getMessage());
			}
		}
		return verCode;
	}
	
	/**
	 * 检测网络断开
	 * @param context
	 */
	public static boolean checkNetwork(Context context) {
		// Shows a Toast when offline, so it must be called on a thread with a Looper, normally the
		// UI thread.
		boolean flag = false;
		if (!ToolsUtil.isNetworkConnected(context)) { 	//若网络状态为NULL
			Toast.makeText(context, context.getString(R.string.common_update_network_unavailable), Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}
	
	
	
	/**
	 * 通过更新包版本，获取本地下载目录（包括文件名）
	 * @param context
	 * @param info
	 * @return
	 */
	public static String getLocalPathFromVersion(Context context, IVersionInfo info) {
		if (info == null) {
			return "";
		}
		// May be empty when no SD path is available, in which case the result is just the bare
		// file name.
		String localFilePre = getDownloadPath(context);
		String fileName = getFilenameFromURL(info.getDownloadUrl());
		String verName = info.getVersionName();
		String verCode = info.getVersionCode();
		String name = fileName;
		String ext = "";
		// Splits at the last dot so that only the final extension is kept after the version
		// suffix.
		int pos = fileName.lastIndexOf(".");
		if (pos >= 0) {
			name = fileName.substring(0, pos);
			ext = fileName.substring(pos);
		}
		// Example: a download URL ending "/App.apk" with version name "1.2" and code "12" gives
		// "app.apk", then "app_V1.2_12.apk" appended to the download directory.
		String newFileName = name + "_V" + verName + "_" + verCode + ext;
		return localFilePre + newFileName;
	}
	
	/**
	 * 通过更新包版本，获取合并包下载文件(保存）目录（包括文件名）
	 * @param context
	 * @param info
	 * @return
	 */
	public static String getLocalPatchFromVersion(Context context, IVersionInfo info) {
		if (info == null) {
			return "";
		}
		String localFilePre = getDownloadPath(context);
		// Same naming as getLocalPathFromVersion but based on the patch URL, so patch and full
		// package get distinct names as long as the two URLs end in different file names.
		String fileName = getFilenameFromURL(info.getPatchDownloadUrl());	//区别
		String verName = info.getVersionName();
		String verCode = info.getVersionCode();
		String name = fileName;
		String ext = "";
		int pos = fileName.lastIndexOf(".");
		if (pos >= 0) {
			name = fileName.substring(0, pos);
			ext = fileName.substring(pos);
		}
		// Example: patch URL ending "/p.patch", version "1.2", code "12" gives "p_V1.2_12.patch".
		String newFileName = name + "_V" + verName + "_" + verCode + ext;
		return localFilePre + newFileName;
	}

	@NonNull
	public static String getDownloadPath(Context context) {
		// When no SD path is found the result is the empty string; callers then receive relative
		// file names.
		File file = FileUtils.getSDPath();
        String localFilePre = "";
        if (file != null) {
            // The app-specific external files directory is preferred; the "download" folder under
            // the SD root is only the fallback. A non-empty result always ends with "/".
            File parent = context.getExternalFilesDir(null);
            if (parent != null) {
                localFilePre = parent.getAbsolutePath() + "/";
            } else {
                localFilePre = file.getAbsolutePath() + "/download/";
            }
        }
		return localFilePre;
	}

	/**
	 * 合并包及md5校验
	 * @param ctx
	 * @param info
	 * @return 成功：合并后文件全路径 失败：null
	 */
	public static String patch(Context ctx, IVersionInfo info) {
		// Null is the single failure signal; every early exit below returns it after logging the
		// reason.
		String retValue = null;
		if(ctx == null || info == null) {
			return retValue;
		}
		
		//sdcard是否可写
		if(!PatchUtils.isSdCanWrite()) {
			Logger.w(TAG, "sdcard can not write");
			return retValue;
		}
		
		//检查合并包是否可用
		if(!AppFactoryApplyPatch.canUseNative()) {
			Logger.w(TAG, "can not use AppFactoryApplyPatch!!!");
			return retValue;
		}
		
		// The patch must already be downloaded to this exact path; it is located, not fetched,
		// here.
		String patchPath = ToolsUtil.getLocalPatchFromVersion(ctx, info);
		//补丁包是否存在
		File patchFile = new File(patchPath);
		if(!patchFile.exists()) {
			Logger.w(TAG, "patch error:补丁包不存在!");
			return retValue;
		}
		//补丁包校验
		String patch_md5 = Md5.getFileMD5(patchFile);
		// A patch whose MD5 does not match is deleted so that the next attempt downloads it again.
		if(!isMd5Match(patch_md5, info.getPatchChecksum())) {
			Logger.w(TAG, "patch error:补丁包Md5验证失败!");
			patchFile.delete();
			return retValue;
		}
		
		//待合并文件
		String apkPath = ToolsUtil.getLocalPathFromVersion(ctx, info);
		//原全量包路径
		String installedApkPath = PatchUtils.getInstalledApkPath(ctx);
		if(TextUtils.isEmpty(installedApkPath)) {
			Logger.w(TAG, "patch error: 获取系统安装包失败！");
			return retValue;
		}
		File installedApk = new File(installedApkPath);
		// The installed APK is copied beside the patch, and the merge reads that copy rather than
		// the system-owned original; any stale copy is removed first.
		File oldApkFile = new File(patchFile.getParent(),installedApk.getName());
		if(oldApkFile.exists()) {
			oldApkFile.delete();
		}
		try {
			PatchUtils.copyFile(installedApk, oldApkFile, true);
		} catch (IOException e) {
			Logger.w(TAG, "patch error: " + e.getMessage());
			return retValue;
		}
		
		//待合并全量包
		File newApkFile = new File(apkPath);
		// Any earlier file at the output path is removed so that the merge always starts from an
		// empty target.
		if(newApkFile.exists()) {
			newApkFile.delete();
		}
		
		//合并包过程
		int result = 0;
		try {
			AppFactoryApplyPatch.applyPatch(oldApkFile.getAbsolutePath(), patchFile.getAbsolutePath(), newApkFile.getAbsolutePath());
		} catch (Exception e) {
			// On failure both inputs are removed, so a retry needs a fresh patch download.
			patchFile.delete();
			oldApkFile.delete();
			Logger.w(TAG, "patch error: returnCode " + result + " " + e.getMessage());
			return retValue;
		}
        // Inputs are removed after a successful merge too, before verification; only the merged
        // file remains.
        patchFile.delete();	//删除补丁包
        oldApkFile.delete();  //删除旧的安装包
		//合并包校验
		String newFileMd5 = Md5.getFileMD5(newApkFile);
		// The merged APK is checked against the full-package checksum, which is the same value
		// isFileExist uses for a directly downloaded APK.
		if(!isMd5Match(newFileMd5, info.getChecksum())) {
			newApkFile.delete();
			Logger.w(TAG, "patch error: 合并包的MD5验证失败！");
			return retValue;
		}
		
		Logger.w(TAG, "增量包合并成功！");
		retValue = newApkFile.getAbsolutePath();
		return retValue;
	}

	public static boolean isMd5Match(String localMd5, String serverMd5) {
		boolean md5EqualFlag = false;
		// Either side missing counts as a mismatch, never as a match.
		if (TextUtils.isEmpty(localMd5) || TextUtils.isEmpty(serverMd5)) {
			return md5EqualFlag;
		}
		// 补齐前导0后再比较
		StringBuilder localMD5Builder = new StringBuilder();
		localMD5Builder.append(localMd5);
		StringBuilder serverMD5Builder = new StringBuilder();
		serverMD5Builder.append(serverMd5);
		while(localMD5Builder.length() < 32) {
			localMD5Builder.insert(0, "0");
		}
		Logger.w(TAG, "本地MD5:" + localMD5Builder);

		while(serverMD5Builder.length() < 32) {
			serverMD5Builder.insert(0, "0");
		}
		Logger.w(TAG, "服务端MD5:" + serverMD5Builder);

		md5EqualFlag = localMD5Builder.toString().equalsIgnoreCase(serverMD5Builder.toString());
		return md5EqualFlag;
	}

	
	/**
	 * Deletes plain files directly inside dirPath whose names end with one of exts, except files
	 * named exactly as in excludeFileNames; subdirectories are neither deleted nor entered.
	 */
	public static void deleteDirSubFiles(String dirPath, final String[] exts, final String[] excludeFileNames) {
        if (dirPath == null) {
            Logger.w(TAG, "deleteDirSubFiles  -- dirPath == null");
            return;
        }
        File dir = new File(dirPath);

        if (!dir.exists()) {
            return;
        }
        File[] files = dir.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String filename) {
                // The file name is lowercased but exts are not, so only lowercase extensions such
                // as ".apk" can ever match.
                String filenameLow = filename.toLowerCase();
                // A null or empty exts array matches nothing, so the call then deletes no files.
                if (exts == null || exts.length < 1) {
                    return false;
                }
                for (String ext : exts) {
                    if (filenameLow.endsWith(ext)) {
                        return true;
                    }
                }
                return false;
            }
        });
        // listFiles returns null if the path is not a readable directory.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                boolean isExcludeFile = false;
                if (excludeFileNames != null && excludeFileNames.length >= 1) {
                    for (String excludeFileItem : excludeFileNames) {
                        // Exclusion compares the original, case-sensitive file name, unlike the
                        // extension check.
                        if (TextUtils.equals(file.getName(), excludeFileItem)) {
                            isExcludeFile = true;
                            break;
                        }
                    }
                }
                if (!isExcludeFile) {
                    try {
                        // The boolean result of delete is ignored; a file that cannot be removed
                        // stays without any log entry.
                        file.delete();
                    } catch (Exception e) {
                        Logger.w(TAG, "deleteDirSubFiles:" + e.getMessage());
                    }
                }
            }
        }
    }

	/**
	 * 获取检查更新的地址
	 * 格式：前缀/v0.5/manage/packname/envclient/version?packageType=0
	 * @param context 需要检查升级的应用
	 * @return 返回更新地址
	 */
	@CheckResult
	public static String getUpdateUrl(Context context) {
	    // Stays null unless every check below passes; the @CheckResult annotation marks that
	    // callers must handle that null.
	    String updataUrl = null;
	    String stage = AppFactory.instance().getEnvironment(Constant.CONFIG_STAGE);
	    String envClient = AppFactory.instance().getEnvironment(Constant.CONFIG_ENV_CLIENT);
	    // 获取userId
	    Long userId = null;
	    // The user is looked up before the context check, and a uid of 0 or less simply leaves
	    // userId null so the parameter is omitted.
	    CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
	    if( currentUser != null && currentUser.getUser() != null){
            long uid = currentUser.getUser().getUid();
            if(uid > 0){
                userId = uid;
            }
        }
	    if (context == null){
	        Logger.i(TAG, "getUpdateUrl context 是 null");
	        return updataUrl;
	    }
	    // The client environment is a required path segment, so without it no URL is produced.
	    if (TextUtils.isEmpty(envClient)) {
	        Logger.i(TAG, "getUpdateUrl envClient 为空" + envClient);
	        return updataUrl;
	    }
	    if (userId != null && userId <= 0) {
	        Logger.i(TAG, "getUpdateUrl userId 不能小于等于0");
	        return updataUrl;
	    }
	    
	    String packName = context.getPackageName();
	    String verCode = String.valueOf(getAppVersionCode(context));
	    String versionSdk = Build.VERSION.SDK;
	    Logger.i(TAG,"手机系统版本 versionSdk " + versionSdk);

	    StringBuilder urlBuilder = new StringBuilder();
	    /*****   可以根据域名前缀做特定处理  [开始]  *******/
	    String updataHost = AppFactory.instance().getEnvironment(Constant.UPDATE_HOST);
        Logger.i(TAG, "从门户输出的升级地址前缀 ： " + updataHost);
	    // A configured host takes precedence; a null or blank value falls back to the stage-based
	    // prefix. One trailing slash is stripped because "/v0.5/manage/" adds its own.
	    if (updataHost != null) {
	        updataHost = updataHost.trim();
            if (!TextUtils.isEmpty(updataHost)) {
                if (updataHost.endsWith("/")){
                    updataHost = updataHost.substring(0,updataHost.length() - 1);
                }
                urlBuilder.append(updataHost);
            }else{
                urlBuilder.append(getPreUpdataUrl(stage));
            }
        }else{
            urlBuilder.append(getPreUpdataUrl(stage));
        }
        /*****   可以根据域名前缀做特定处理  [结束]   *******/
	    urlBuilder.append("/v0.5/manage/");
	    urlBuilder.append(packName.trim() + "/");
	    urlBuilder.append(envClient.trim() + "/");
	    urlBuilder.append(verCode.trim() + "?");
	    urlBuilder.append("packageType=0");
	    if (userId != null) {
	    	urlBuilder.append("&userId=" + userId);
	    }
	    if(!TextUtils.isEmpty(versionSdk)) {
            urlBuilder.append("&systemVersion=" + versionSdk);
        }
	    updataUrl = urlBuilder.toString();
	    Logger.d(TAG, "getUpdateUrl result is : "+updataUrl);
	    return updataUrl;
	}

	/**
	 * 当门户未提供getUpdataUrl方法使用本地寻址（已废弃）
	 * @return
	 */
	@Deprecated
    public static String getPreUpdataUrl(String stage){
	    
	    String devUpdateUrl = "http://update-portal-dev.example";
	    String testUpdateUrl = "http://update-portal-debug.example";
	    String releaseUpdateUrl = "http://update-portal.example";
	    String awsUpdateUrl = "http://update-portal-aws.example";
	    String preUpdateUrl = releaseUpdateUrl;
	    // The stage is trimmed and lowercased before matching "dev", "debug" or "aws"; any other
	    // or empty stage keeps the release prefix, and only non-empty stages are logged.
	    if(!TextUtils.isEmpty(stage)){
	        String tempStage = stage.trim().toLowerCase();
	        if(("dev").equals(tempStage)){
	            preUpdateUrl = devUpdateUrl;
	        }else if(("debug").equals(tempStage)){
	            preUpdateUrl = testUpdateUrl;
	        }else if(("aws").equals(tempStage)){
                preUpdateUrl = awsUpdateUrl;
            }
	        Logger.i(TAG, "本地配置下载地址前缀 ： " + preUpdateUrl);
	    }
	    return preUpdateUrl;
	}

	/**
     * 获取SD卡的剩余空间大小
     */
    public static long getSdCardAvailableSize() {
        // Returns 0 bytes when external storage is not mounted, which callers cannot tell apart
        // from a full card.
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdDir.getPath());
            long blockSize;
            long availCount;
            // From API 18 the long getters are used, so block counts and sizes on large cards are
            // not limited to int range.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = sf.getBlockSizeLong();
                availCount = sf.getAvailableBlocksLong();
            } else {
                blockSize = sf.getBlockSize();
                availCount = sf.getAvailableBlocks();
            }
            Logger.i(TAG, "blockSize =  " + blockSize + ", availableBlocks = " + availCount);
            // Example: 1,000,000 available blocks of 4096 bytes give 4,096,000,000 bytes.
            return availCount * blockSize; // 返回 Byte
        }
        return 0;
    }
    
    /**
     * 更新包大小(M)
     * @param info 版本信息
     * @return 更新包大小
     */
    public static float getUpdatePackageSize(IVersionInfo info){
        float size = 0;
        if (info != null) {
            // The patch size is reported when a patch URL exists, otherwise the full package size.
            String str = info.getPatchDownloadUrl() == null ? info.getSize() : info.getPatchSize();
            try {
                long longSize = Long.valueOf(str);
                if (longSize <= 0) {
                    return size;
                }
                // The first division is integer division, so sizes are truncated to whole KiB
                // before being turned into MiB. For example, 1,572,864 bytes gives 1536 KiB, which
                // is 1.5.
                size = (float) (longSize / 1024 / 1024.0);
                // 不足0.1M时按0.1M显示
                if (size * 10 < 1) {
                    size = 0.1f;
                }
            } catch (NumberFormatException e) {
                Logger.e(TAG, "转换错误 " + e.getMessage());
            }
        }
        return size;
    }

    /**
     * Builds the notice shown before a non-Wi-Fi download; it returns null when either argument is
     * null, or when a file is already at the package path but its name does not end in ".apk".
     */
    public static String getToastMessage(IVersionInfo info, Context context) {
        String msg = null;
        if (info != null && context != null) {
            String localPath = getLocalPathFromVersion(context, info);
            File file = new File(localPath);
            // A file already at the full-package path means nothing needs downloading, so the size
            // argument is "0" and the download-success text is appended.
            if (file.exists() && file.isFile()) {
                if (file.getName().endsWith(".apk")) {
                    msg = context.getString(com.nd.android.common.update.R.string.common_update_not_wifi_download_tip)
                                    + String.format(context
                                            .getString(com.nd.android.common.update.R.string.common_update_not_wifi_download_tip_toast),
                                            String.valueOf(0), context.getString(com.nd.android.common.update.R.string.common_update_download_suceess)
                                                    + (info.getPatchDownloadUrl() == null ? "." : "。"));
                }
            } else {
                float updateSize = getUpdatePackageSize(info);
                // An unknown or unparseable size gives only the base tip, without the size
                // sentence.
                if (updateSize == 0) {
                    msg = context.getString(com.nd.android.common.update.R.string.common_update_not_wifi_download_tip);
                } else {
                    msg = context.getString(com.nd.android.common.update.R.string.common_update_not_wifi_download_tip)
                                    + String.format(context
                                            .getString(com.nd.android.common.update.R.string.common_update_not_wifi_download_tip_toast),
                                            String.format("%.1f", updateSize), info.getPatchDownloadUrl() == null ? "." : "。");
                }
            }
        }
        return msg;
    }

}
