package com.nd.android.social.mediaRecorder.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public final class CommonUitls {

	private CommonUitls() {
	}

	/**
	 * @return 是否 Android 6.0 及以上（需要动态申请权限）
	 */
	public static boolean isSdkOver23() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * @return 是否用 TextureView 预览（Android 5.0 及以上），否则用 SurfaceView
	 */
	public static boolean isUseCamera2() {
		// Only the API level is checked; camera support is not.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}
}
