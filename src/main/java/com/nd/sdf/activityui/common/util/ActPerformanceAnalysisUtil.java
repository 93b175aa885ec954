/*
 * Records how long a named task took, writing the message through ActLog.writeLog with the stored
 * Context and also to the debug log. A single lazily created instance holds that Context.
 */
package com.nd.sdf.activityui.common.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于分析应用的性能问题。 在关键的动作前和动作后进行统计打印。
 */
public class ActPerformanceAnalysisUtil {

	private ActPerformanceAnalysisUtil(Context ctx) {
		mCtx = ctx;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private Context mCtx = null;

	/**
	 * Only the Context from the first call is kept; Contexts passed on later calls are ignored.
	 */
	public static ActPerformanceAnalysisUtil getInstance(Context ctx) {
		if (mInstance == null) {
			mInstance = new ActPerformanceAnalysisUtil(ctx);
		}

		return mInstance;
	};

	private static ActPerformanceAnalysisUtil mInstance = null;

	/**
	 * 如果需要获取耗时信息，就调用此方法
	 */
	public void getConsumingLog(String classTag, String tag, long time) {
		try {
			// Task name first, then elapsed time as %d for the long: tag "load" with 120 gives
			// 任务：load,耗时：120. Any exception is caught and printed, so a timing call never throws
			// to its caller.
			String consumingStr = "任务：%s,耗时：%d";
			String contentString = String.format(consumingStr, tag, time);
			ActLog.writeLog(mCtx, 256, contentString);
			ActLogUtil.d(classTag, contentString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
