package com.nd.sdf.activityui.common.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Log管理类
 */
public class ActLogUtil {
	public static final String TAG = ActLogUtil.class.getSimpleName();

	/**
	 * Static helpers that forward each level to the shared Logger.
	 */
	public ActLogUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/***
	 * 输出verbose级别日志
	 * 
	 * @param tag
	 * @param info
	 */
	public static void v(String tag, String info) {
		// Tag and message are passed through unchanged.
		Logger.v(tag, info);
	}

	/***
	 * 输出debug级别日志
	 * 
	 * @param tag
	 * @param info
	 */
	public static void d(String tag, String info) {
		Logger.d(tag, info);

	}

	/***
	 * 输出error级别日志
	 * 
	 * @param tag
	 * @param info
	 */
	public static void e(String tag, String info) {
		Logger.e(tag, info);

	}

	/***
	 * 输出info级别日志
	 * 
	 * @param tag
	 * @param info
	 */
	public static void i(String tag, String info) {
		Logger.i(tag, info);

	}

	/***
	 * 输出warn级别日志
	 * 
	 * @param tag
	 * @param info
	 */
	public static void w(String tag, String info) {
		Logger.w(tag, info);

	}
}
