/*
 * Formats second counts for exam screens: a remaining-time text built from string resources, and a
 * cost-time clock string with two-digit minutes and seconds.
 */
package com.nd.hy.android.ele.exam.utils;

import android.content.Context;

import com.nd.hy.android.ele.exam.R;

public class ExamBusinessUtil {

	public static String formatRemainTime(Context context, long second) {
		// 少于0，永远显示空
		if (second < 0) {
			return "";
		} else {
			// Example: 90061 s gives day 1, hour 1, min 1, sec 1 and uses the with-day text. 3725
			// s gives hour 1, min 2, sec 5 and uses the no-day text. 0 s uses the seconds-only
			// text.
			int sec = (int) (second % 60); // 秒
			int min = (int) (second / 60 % 60); // 分钟
			int hour = (int) (second / 3600 % 24 ); // 小时
			int day = (int) (second / 86400); // 天
			if (day > 0) {
				return String.format(context.getString(R.string.hyee_remain_time_with_day), day, hour, min, sec);
			} else if (hour > 0 ) {
				return String.format(context.getString(R.string.hyee_remain_time_no_day), hour, min, sec);
			} else if (min > 0) {
				return String.format(context.getString(R.string.hyee_remain_time_no_hour), min, sec);
			} else {
				return String.format(context.getString(R.string.hyee_remain_time_no_min), sec);
			}
		}

	}

	/**
	 * 若时间小于等于0，显示-
	 *
	 * @param time
	 *            秒
	 * @return
	 */
	public static String calculateCostTime(int time) {
		String timeString;
		if (time <= 0) {
			timeString = "-";
        } else {
			// Hours are not capped at 24 here: 3725 gives "1:02:05", and 125 gives "02:05".
			int hour = time / 3600;
			int minute = time % 3600 / 60;
			int second = time % 60;

			if (hour > 0) {
				timeString = String.format("%1$s:%2$s:%3$s", hour, unitFormat(minute), unitFormat(second));
			} else {
				timeString = String.format("%1$s:%2$s", unitFormat(minute), unitFormat(second));
			}
		}
		return timeString;
	}

	public static String unitFormat(int i) {
		String retStr = "";

		// Only 0 to 9 get a leading zero; negative values and values of 10 or more are returned as
		// they are.
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}
}
