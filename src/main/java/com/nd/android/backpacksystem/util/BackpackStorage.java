/*
 * Resolves where backpack files are cached: getCacheDir picks a base directory and makes sure its
 * "backpack" subfolder exists, and getFilePath places a file inside it.
 */
package com.nd.android.backpacksystem.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import utils.CommonSdCardUtils;

public class BackpackStorage {
	public static String getFilePath(Context mContext, String id, String url) {
		File file = getCacheDir(mContext);
		// The id and url are joined with no separator, so id "7" and url "a.png" give
		// ".../backpack/7a.png".
		return new File(file, id + url).getAbsolutePath();
	}

	public static File getCacheDir(Context mContext) {
		// 优先使用SD卡缓存目录, 否则使用内部存储缓存目录
		String cacheDir = "";
		if (CommonSdCardUtils.isSdCardExist()) {
			cacheDir = CommonSdCardUtils.getSDCardCacheDir(mContext);
		}
		if (TextUtils.isEmpty(cacheDir)) {
			cacheDir = CommonSdCardUtils.getInternalStoreCacheDir(mContext);
		}
		File dir = new File(cacheDir, "backpack");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
