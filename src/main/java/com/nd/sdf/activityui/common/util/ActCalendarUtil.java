/*
 * Formats epoch-millisecond times and Date values as display strings, and turns the gap between
 * two times into localized text. Every text template comes from the Context's string resources and
 * is filled with String.format, so each template's placeholders must match the argument types
 * passed here. The millisecond constants DAY, HOUR, MINUTE and OFFSET are shared by the
 * relative-time and duration methods. All methods are static and keep no state.
 */
package com.nd.sdf.activityui.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Calendar处理类
 */
public final class ActCalendarUtil {
	/** 一天的毫秒数 */
	private static final long DAY = 24 * 60 * 60 * 1000;
	/** 一小时的毫秒数 */
	private static final long HOUR = 60 * 60 * 1000;
	/** 一分钟的毫秒数 */
	private static final long MINUTE = 60 * 1000;
	/** 对比差值 */
	private static final long OFFSET = 5 * 1000;

	private ActCalendarUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 取得日期表现
	 * 
	 * @param times
	 *            时间（毫秒数）
	 * @param dateformat
	 *            格式
	 * @return string
	 */
	public static String getFormatDate(long times, String dateformat) {

		// A time of 0 is treated as no value and yields an empty string instead of a 1970 date.
		if (times == 0) {
			return "";
		}

		// Uses the "yyyy-MM-dd HH:mm" pattern when dateformat is null or empty; a new
		// SimpleDateFormat is built on each call, with the default locale and time zone.
		String format = "yyyy-MM-dd HH:mm";
		if (!TextUtils.isEmpty(dateformat)) {
			format = dateformat;
		}

		Date date = new Date(times);
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(date);
	}

	/**
	 * 取得日期表现
	 * 
	 * @param date
	 *            日期
	 * @param dateformat
	 *            格式
	 * @return string
	 */
	public static String getFormatDate(Date date, String dateformat) {

		// "-" is returned only when formatting throws, for example for an invalid pattern; unlike
		// the long overload, there is no check for an empty value here.
		String result = "-";

		try {
			String format = "yyyy-MM-dd HH:mm";
			if (!TextUtils.isEmpty(dateformat)) {
				format = dateformat;
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			return dateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;

	}

	/**
	 * 取得与当前时间之差的友好字串表现
	 * 
	 * @param context
	 * @param time
	 *            时间（毫秒数）
	 * @return string
	 */
	public static String getFriendTime(Context context, long time) {

		// offset is positive for past times. The calendar is read at the old time first and then
		// reset to now, so the later DAY_OF_MONTH read in the two-day branch gets today's day.
		long now = System.currentTimeMillis();
		long offset = now - time;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int oldYear = calendar.get(Calendar.YEAR);
		int oldMonth = calendar.get(Calendar.MONTH) + 1;
		int oldDay = calendar.get(Calendar.DAY_OF_MONTH);
		int oldHour = calendar.get(Calendar.HOUR_OF_DAY);
		int oldMinute = calendar.get(Calendar.MINUTE);

		calendar.setTimeInMillis(now);
		int newYear = calendar.get(Calendar.YEAR);

		String result = "";

		// 预留5000毫秒的负差值
		if (offset < -OFFSET) {
			// Only times more than 5000 ms in the future show the full date; a time up to 5 s
			// ahead falls into the next branch and reads as a moment ago.
			String timeString = context
					.getString(R.string.act_str_time_year_month_day);
			result = String.format(timeString, oldYear, oldMonth, oldDay);
		}
		// 一分钟内（60秒）
		else if (offset < MINUTE) {
			result = context.getString(R.string.act_str_amomentago);
		}
		// 一小时60分钟内
		else if (offset < HOUR) {
			// Integer division truncates, so an offset of 150000 ms gives 2 minutes.
			long minutes = offset / MINUTE;
			String timeString = context
					.getString(R.string.act_str_time_minute);
			result = String.format(timeString, minutes);
		}
		// 一天1440分钟内
		else if (offset < DAY) {
			// For example, any offset from 7200000 to 10799999 ms gives 2 hours.
			long hour = offset / HOUR;
			String timeString = context.getString(R.string.act_str_time_hour);
			result = String.format(timeString, hour);
		}
		// 两天内
		else if (offset < DAY * 2) {
			// currentDay is today's day of month. A difference below 2 picks the yesterday
			// template, otherwise the day-before-yesterday one; across a month boundary, such as 1
			// minus 30, the difference is negative and picks yesterday.
			int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
			String timeFormat = "";
			if ((currentDay - oldDay) < 2) {
				timeFormat = context
						.getString(R.string.act_str_time_hour_minute_yesterday);
			} else {
				timeFormat = context
						.getString(R.string.act_str_time_hour_minute_before_yesterday);
			}
			result = String.format(timeFormat, oldHour, oldMinute);
		} else if ((oldYear) != newYear) {
			String timeString = context
					.getString(R.string.act_str_time_year_month_day);
			result = String.format(timeString, oldYear, oldMonth, oldDay);
		} else {
			String timeString = context
					.getString(R.string.act_str_time_month_day);
			result = String.format(timeString, oldMonth, oldDay);
		}
		return result;

	}

	/**
	 * 计算活动时间或者到达时间
	 */
	public static String calcActivityTime(Context context, Date signInTime,
			Date signOutTime) {
		// Rounds the span up to half-hour steps: 2 h 10 min gives 2.5, 2 h 40 min gives 3.0 and
		// exactly 2 h gives 2.0. A zero or negative span formats 0.
		String returnResult = "";
		long endTime = signOutTime.getTime();
		long startTime = signInTime.getTime();
		long dif = endTime - startTime;
		if (dif > 0) {
			int hour = (int) (dif / HOUR);
			int minus = (int) ((dif - hour * 1000 * 60 * 60) / MINUTE);
			float time;
			if (minus > 0 && minus <= 30) {
				time = hour + 0.5f;
			} else if (minus > 30) {
				time = hour + 1;
			} else {
				time = hour;
			}
			returnResult = String.format(context
					.getString(R.string.act_str_activity_sign_out_title), time);
		} else {
			returnResult = String.format(context
					.getString(R.string.act_str_activity_sign_out_title), 0f);
		}
		return returnResult;
	}

	/**
	 * 获取分钟的时间
	 */
	public static String getMinTime(Context context, Date signInTime,
			Date signOutTime) {
		// Splits the span into whole hours and leftover minutes, dropping seconds: 3725000 ms
		// gives 1 hour and 2 minutes. A zero or negative span gives 0 and 0.
		String returnResult = "";
		long endTime = signOutTime.getTime();
		long startTime = signInTime.getTime();
		long dif = endTime - startTime; // 毫秒差
		if (dif > 0) {
			int hour = (int) dif / (int) HOUR;
			int minus = (int) ((dif - hour * 1000 * 60 * 60) / MINUTE);
			returnResult = String
					.format(context
							.getString(R.string.act_str_activity_sign_out_title_time_content),
							hour, minus);
		} else {
			returnResult = String
					.format(context
							.getString(R.string.act_str_activity_sign_out_title_time_content),
							0, 0);
		}
		return returnResult;
	}

}
