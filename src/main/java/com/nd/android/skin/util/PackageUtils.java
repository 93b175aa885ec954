/*
 * Reads the package name declared inside an APK archive file on disk, using the package manager
 * and without installing the archive.
 */
package com.nd.android.skin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.sdp.imapp.fix.Hack;

public class PackageUtils {
	public PackageUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String getPackageName(Context context, String filePath){
		String packageName; //先从本地查询皮肤包信息
		PackageManager mPackageManager = context.getPackageManager();
		// getPackageArchiveInfo returns null for a missing or unparsable file, and the next line
		// then throws NullPointerException.
		PackageInfo mInfo = mPackageManager.getPackageArchiveInfo(filePath,
		        PackageManager.GET_ACTIVITIES);
		packageName = mInfo.packageName;
        return packageName;
	}
}
