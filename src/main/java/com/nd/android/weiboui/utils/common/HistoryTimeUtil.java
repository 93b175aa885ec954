/*
 * Computes calendar positions (year, quarter, month, day, week within a month) and builds lists of
 * week entries, each pairing a timestamp with a localized "month, week" label. A week on a month
 * boundary is assigned to the previous or next month according to the weekday on which the month
 * starts or ends, and the month-index and week-index helpers apply that rule to a single
 * timestamp. The build methods walk month numbers, ask getWeekCountOfMonth how many weeks each
 * month holds, and move the timestamp by one fixed week per entry. A second group maps a relative
 * type code (0 yesterday, 1 last week, 2 last month, 3 three months ago, 5 last year) to a start
 * time and a formatted label. Every calculation uses the default Calendar and the current clock,
 * and no mutable state is kept between calls.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.HistoryTimeInfo;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HistoryTimeUtil {

	public static final String className = HistoryTimeUtil.class.getName();
	  
	/**
	 * One week in milliseconds, 604,800,000; entries are stepped by this fixed duration rather
	 * than by calendar arithmetic.
	 */
	private static final Long WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000l;

	public static int getLastYear() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		return c.get(Calendar.YEAR) - 1;
	}

	public static int getCurrentYear() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		return c.get(Calendar.YEAR);
	}

	public static int getYearNow() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		return c.get(Calendar.YEAR);
	}

	/**
	 * The year is read in the default time zone, so an instant close to midnight on 31 December
	 * can report either year depending on the zone.
	 */
	public static int getYearOf(long timestramp) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestramp);
		return c.get(Calendar.YEAR);
	}

	public static int getCurrentSeason() {
		return getSeasonOf(System.currentTimeMillis());
	}

	public static int getCurrentMonth() {
		return getMonthOf(System.currentTimeMillis());
	}

	public static int getCurrentDay() {
		return getDayOfMonth(System.currentTimeMillis());
	}

	/**
	 * 根据时间戳获取季度信息
	 * 
	 * @param timestramp
	 * @return 1,2,3,4分别代表四个季度
	 */
	public static int getSeasonOf(long timestramp) {
		int season = 0;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestramp);
		// Calendar.MONTH is zero-based, so for example May (4) falls in the second case group and
		// gives season 2.
		int month = c.get(Calendar.MONTH);
		switch (month) {
		case Calendar.JANUARY:
		case Calendar.FEBRUARY:
		case Calendar.MARCH:
			season = 1;
			break;
		case Calendar.APRIL:
		case Calendar.MAY:
		case Calendar.JUNE:
			season = 2;
			break;
		case Calendar.JULY:
		case Calendar.AUGUST:
		case Calendar.SEPTEMBER:
			season = 3;
			break;
		case Calendar.OCTOBER:
		case Calendar.NOVEMBER:
		case Calendar.DECEMBER:
			season = 4;
			break;
		}
		return season;
	}

	public static int getMonthOf(long timestramp) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTimeInMillis(timestramp);
		// Adding 1 converts the zero-based month to 1 for January through 12 for December.
		return c.get(Calendar.MONTH) + 1;
	}

	public static int getDayOfMonth(long timestramp) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTimeInMillis(timestramp);
		return c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获得指定日期所在周的第一天（周一）
	 * 
	 * @param date
	 */
	public static Date getFirstDayOfWeek(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Sunday is 1 and Saturday is 7.
		int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
		// Sunday is treated as the last day of a Monday-based week; stepping back a day keeps it
		// in that week, because in a Sunday-first locale setting Monday on a Sunday would land on
		// the following day.
		if (1 == dayWeek) {
			calendar.add(Calendar.DAY_OF_MONTH, -1);
		}
		calendar.set(Calendar.DAY_OF_WEEK, 2);// 设置一个星期的第一天.(星期一代表一周的第一天，星期日代表一周的最后一天）
		return calendar.getTime();
	}

	/**
	 * 获得指定日期所在周的最后一天（周日）
	 * 
	 * @param date
	 */
	public static Date getLastDayOfWeek(Date date) {
		// The Monday from getFirstDayOfWeek plus six days is the Sunday that ends the same week.
		Date day = getFirstDayOfWeek(date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(day);
		calendar.add(Calendar.DAY_OF_MONTH, 6);
		return calendar.getTime();
	}

	private static long getStartOfYear() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// Only the month and the day are reset, so the result keeps the current time of day.
		cal.set(Calendar.MONTH, Calendar.JANUARY);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.getTimeInMillis();
	}

	/**
	 * @param isStart
	 *            指示向当前周后延还是向前展开
	 */
	public static List<HistoryTimeInfo> buildWeeksFrom(Context context, long timestramp,
			boolean isStart) {

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestramp);
		// Both indices follow the boundary rule, so a Friday 1st can map to the previous month and
		// its last week number.
		int monthNum = getMonthIndexOfTimestamp(timestramp);
		int weekNum = getWeekIndexOfTimestamp(timestramp);

		List<HistoryTimeInfo> t = new ArrayList<HistoryTimeInfo>();

		if (isStart) {
			// This is the week count of the starting month; c advances one month per outer pass
			// and the count is refreshed after each one.
			int weekCount= getWeekCountOfMonth(new Date(timestramp));
			// 本月+未来周
			for (int i = monthNum; i <= 12; i++) {
				// Only the starting month begins at the timestamp's own week; every later month
				// starts at week 1.
				int tempWeekNum = (i == monthNum) ? (weekNum) : (1);
				for (int j = tempWeekNum; j <= weekCount; j++) {
					// The final December week is skipped when isLastWeekCrossingYear is true, and
					// that method decides from the current clock.
					if (i == 12 && j == weekCount && isLastWeekCrossingYear(c.get(Calendar.YEAR))) {
						continue;
					}
					HistoryTimeInfo historyTimeInfo = createWeekInfo(context,
							timestramp, i, j);
					t.add(historyTimeInfo);
					// Timestamps rise by one week per entry, independently of how the labels move
					// from month to month.
					timestramp += WEEK_MILLIS;
				}
				c.add(Calendar.MONTH, 1);
				weekCount = getWeekCountOfMonth(c.getTime());
			}
		} else {
			Calendar c_start = Calendar.getInstance();
			// The backward walk labels weeks from January of the current year, whatever year
			// timestramp is in.
			c_start.setTimeInMillis(getStartOfYear());
			int weekCount = getWeekCountOfMonth(c_start.getTime());
			// 上月+历月周
			for (int i = 1; i <= monthNum; i++) {
				// Months before monthNum contribute all of their weeks, and monthNum itself
				// contributes weeks 1 to weekNum.
				if (i != monthNum) {
					for (int j = 1; j <= weekCount; j++) {
						HistoryTimeInfo historyTimeInfo = createWeekInfo(context,
								timestramp, i, j);
						t.add(historyTimeInfo);
						// Timestamps step backward while labels run forward from January week 1,
						// so the pairing is corrected after the loop.
						timestramp -= WEEK_MILLIS;
					}
				} else {
					for (int j = 1; j <= weekNum; j++) {
						HistoryTimeInfo historyTimeInfo = createWeekInfo(context,
								timestramp, i, j);
						t.add(historyTimeInfo);
						timestramp -= WEEK_MILLIS;
					}
				}
				c_start.set(Calendar.MONTH, c_start.get(Calendar.MONTH) + 1);
				weekCount = getWeekCountOfMonth(c_start.getTime());
			}
			
			// With labels L1,L2,L3 and times T,T-1w,T-2w, reversing the timestamps while reading
			// labels from the far end gives (T-2w,L1),(T-1w,L2),(T,L3): ascending times with
			// labels still in order.
			List<HistoryTimeInfo> temp = new ArrayList<HistoryTimeInfo>();
			temp.addAll(t);
			// 把时间和文本对调
			Collections.reverse(temp);
			t.clear();
			for (int i = 0; i < temp.size(); i++) {
				// Each new entry receives only the timestamp and the text.
				HistoryTimeInfo info = new HistoryTimeInfo();
				info.setTimestramp(temp.get(i).getTimestramp());
				info.setText(temp.get(temp.size() - i - 1).getText());
				t.add(info);
			}
		}
		return t;
	}
	
	/**
	 * Labels run from the start week to the end week, and timestamps advance one week from
	 * startTimestramp. When both fall in the same month, only the first branch runs and stops at
	 * the end week. If the end month index is lower than the start, the list is
	 * empty.
	 */
	public static List<HistoryTimeInfo> buildWeeksBetween(Context context, long startTimestramp,
			long endTimestramp) {

		
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTimeInMillis(startTimestramp);
		int startweekNum = getWeekIndexOfTimestamp(startTimestramp);
		
		
		// This starts as the start month's count; startCalendar moves one month per pass and the
		// count is refreshed at the end of each pass.
		int startweekCount = getWeekCountOfMonth(new Date(startTimestramp));
		
		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTimeInMillis(endTimestramp);
		int endweekNum = getWeekIndexOfTimestamp(endTimestramp);
		
		List<HistoryTimeInfo> t = new ArrayList<HistoryTimeInfo>();
		
		// Either index can be shifted by the boundary rule; for example, an end date in the last
		// days of a month can already count as the next month.
		int  monthNum_Start = getMonthIndexOfTimestamp(startCalendar.getTimeInMillis());
		int  monthNum_End = getMonthIndexOfTimestamp(endCalendar.getTimeInMillis());
		
		// 本月+未来周
		for (int i = monthNum_Start; i <= monthNum_End; i++) {
			if(i == monthNum_Start)
			{
				// When the start and end share a month index, the loop stops at the end week
				// instead of at the month's week count.
				for (int j = startweekNum; j <= (i == monthNum_End ? endweekNum : startweekCount); j++) {
					HistoryTimeInfo historyTimeInfo = createWeekInfo(context, startTimestramp, i, j);
					t.add(historyTimeInfo);
					startTimestramp += WEEK_MILLIS;
				}
			}
			else if(i == monthNum_End)
			{
				for (int j = 1; j <= endweekNum; j++) {
					HistoryTimeInfo historyTimeInfo = createWeekInfo(context, startTimestramp, i, j);
					t.add(historyTimeInfo);
					startTimestramp += WEEK_MILLIS;
				}
			}
			else//中间
			{
				// Middle months use startweekCount, which by now holds the count for the month
				// startCalendar has reached.
				for (int j = 1; j <= startweekCount; j++) {
					HistoryTimeInfo historyTimeInfo = createWeekInfo(context, startTimestramp, i, j);
					t.add(historyTimeInfo);
					startTimestramp += WEEK_MILLIS;
				}
			}
			startCalendar.add(Calendar.MONTH, 1);
			startweekCount = getWeekCountOfMonth(startCalendar.getTime());
		}
		
		return t;
	}

	public static List<HistoryTimeInfo> buildWeeksOfYear(Context context, int yearnum) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, yearnum);

		c.set(Calendar.MONTH, Calendar.JANUARY);
		// The start is the Monday that Calendar resolves from yearnum, January and the day of
		// week, at 00:00.
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		long timestramp = c.getTimeInMillis();
		// 如果当年的第一天在周一至周四，则把周开始时间前移一周
		if (isYearStartWeekday(yearnum)) {
			timestramp = timestramp - WEEK_MILLIS;
		}		
		// c is reused as the month cursor: first it is placed at 1 January to get January's week
		// count, then it is advanced at the end of each month.
		c.setTimeInMillis(getMonthStartMillis(yearnum, 1));
		int weekCount = getWeekCountOfMonth(c.getTime());
		List<HistoryTimeInfo> t = new ArrayList<HistoryTimeInfo>();
		for (int i = 1; i <= 12; i++) {
			for (int j = 1; j <= weekCount; j++) {			
				// The last week of December is dropped under the same current-clock test used in
				// buildWeeksFrom.
				if(i == 12 && j == weekCount && isLastWeekCrossingYear(yearnum) )
				{
					continue;
				}
				
				HistoryTimeInfo historyTimeInfo = createWeekInfo(context, timestramp,
						i, j);
				t.add(historyTimeInfo);
				timestramp += WEEK_MILLIS;
			}
			// After December the lenient Calendar rolls into January of the next year; that count
			// is computed but the loop has already ended.
			c.set(Calendar.MONTH, c.get(Calendar.MONTH) + 1);
			weekCount = getWeekCountOfMonth(c.getTime());

		}
		return t;
	}
	
	private static boolean isYearStartWeekday(int year) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, Calendar.JANUARY);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		// DAY_OF_WEEK below FRIDAY, excluding SUNDAY, means 1 January falls Monday through
		// Thursday; for example, a Wednesday (4) gives true.
		return c.get(Calendar.DAY_OF_WEEK) < Calendar.FRIDAY
				&& c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;
	}


	private static HistoryTimeInfo createWeekInfo(Context context, long timestramp,
			int i, int j) {
		// The resource is formatted with month i and week j, and the timestamp is stored
		// unchanged; context must not be null.
		String text = context.getString(R.string.weibo_format_month_week, i,
				j);
		HistoryTimeInfo historyTimeInfo = new HistoryTimeInfo();
		historyTimeInfo.setTimestramp(timestramp);
		historyTimeInfo.setText(text);
		return historyTimeInfo;
	}

	
	

	
	public static boolean isLastWeekCrossingYear(int yearnum)
	{
		// The result is true only when the Monday starting the current week lies in a different
		// year from now and less than a week has passed since it, for example on Friday 2 January
		// in a week that began Monday 29 December.
		int LastWeekTimeYear = HistoryTimeUtil.getYearOf(HistoryTimeUtil.getThisWeekStartMillis());
		if((LastWeekTimeYear != HistoryTimeUtil.getYearNow())&&((System.currentTimeMillis()-HistoryTimeUtil.getThisWeekStartMillis())< WEEK_MILLIS))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	private static  int getWeekCountOfMonth(Date date) {

        // The start and end dates come from DateUtil and are taken as the month's first and last
        // dates.
        Date startOfMonth = DateUtil.getFirstDateOfMonth(date);
        Date endOfMonth = DateUtil.getLastDateOfMonth(date);

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        calendar.setTime(startOfMonth);
        int startWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        
        // The deprecated setDate moves the Date back seven days in place, so endWeek is read one
        // week before the month's end.
        endOfMonth.setDate(endOfMonth.getDate() - 7);
        
        calendar.setTime(endOfMonth);
        int endWeek = calendar.get(Calendar.WEEK_OF_YEAR) ;
 
        // The calendar is still inside the same month (the last day minus 7 is at least the 21st),
        // so this selects the month's first day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        boolean trueFirst = calendar.get(Calendar.DAY_OF_WEEK) < Calendar.FRIDAY;


        calendar.set(Calendar.DAY_OF_MONTH,
        		calendar.getActualMaximum(Calendar.DATE));
        boolean isMonthEndAtWeekEdge = calendar.get(Calendar.DAY_OF_WEEK) > Calendar.WEDNESDAY;

        // For example, in a Sunday-first locale a 31-day month running from Thursday the 1st to
        // Saturday the 31st has day 1 in week W and day 24 in week W+3; it starts Sunday–Thursday
        // and ends Thursday–Saturday, giving 3 + 2 - 0 - 0 = 5.
        return endWeek - startWeek + 2 - (trueFirst?0:1) - (isMonthEndAtWeekEdge?0:1);
	}
	

	/**
	 * 某时间所在周在当月中的序号
	 */
	private static int getWeekIndexInMonth(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);
		int weekCount = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);// 这个月一共有几周
		// Unlike the method of the same name, this local is true when the timestamp is in the
		// month's last calendar week.
		boolean isMonthEndAtWeekEdge = (weekCount == calendar
				.get(Calendar.WEEK_OF_MONTH));
		// containFirst is true when the month starts Sunday through Thursday, so its first
		// calendar week counts as its own.
		boolean containFirst = isMonthStartWeekday(
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
		boolean containLast = isMonthEndAtWeekEdge(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1);
		int sub_weekIndex = 0;
		// For example, in a Sunday-first locale a month starting on Saturday puts the 10th in
		// calendar week 3, and subtracting one gives index 2.
		if (!containFirst)
		// 月起始的不完整周
		{
			sub_weekIndex++;
		}

		// One more is subtracted for the month's last calendar week when the month does not end on
		// a Sunday or on Thursday through Saturday.
		if (!containLast && isMonthEndAtWeekEdge)
		// 月末的不完整周
		{
			sub_weekIndex++;
		}
		int get_weekIndex = calendar.get(Calendar.WEEK_OF_MONTH)
				- sub_weekIndex;
		return get_weekIndex;
	}

	/**
	 * 全年中某周所在的月序号
	 */
	public static int getMonthIndexOfTimestamp(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);
		// Results are 1-based, so returning the zero-based MONTH means the previous month and
		// MONTH + 2 means the next; January can therefore yield 0 and December 13.
		if (calendar.get(Calendar.WEEK_OF_MONTH) == 1
				&& 
				(calendar.get(Calendar.DAY_OF_WEEK) > Calendar.THURSDAY || calendar
						.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
			// 日期在月初第一周的周五、周六或周日，第一周是上月的
			return calendar.get(Calendar.MONTH);
		} else if (calendar.get(Calendar.WEEK_OF_MONTH) == calendar
				.getActualMaximum(Calendar.WEEK_OF_MONTH)
				&& isMonthEndWeekday(calendar.getTimeInMillis())
				&& isSundayInNextMonth(calendar.getTimeInMillis())) {
			// 日期在月末的某周，且该周大部分在下月，则算在下月
			return calendar.get(Calendar.MONTH) + 2;
		}
		return calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * 某时间所在周在所属月中的序号
	 */
	public static int getWeekIndexOfTimestamp(long timestramp) {

		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);

		// 月初的不完整周，算作上月的周
		if (calendar.get(Calendar.WEEK_OF_MONTH) == 1
				&& (calendar.get(Calendar.DAY_OF_WEEK) > Calendar.THURSDAY || calendar
						.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
			// The zero-based MONTH passed as a 1-based number names the previous month, so this
			// asks whether the previous month starts Sunday through Thursday.
			boolean containFirst = isMonthStartWeekday(
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
			// 上个月
			calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
		
			if(containFirst){
				return calendar.get(Calendar.WEEK_OF_MONTH);
			}
			else
			{
				return calendar.get(Calendar.WEEK_OF_MONTH) +1;
			}
		}
		// 月末的不完整周，且周日跨月，算作下月第一周
		else if (calendar.get(Calendar.WEEK_OF_MONTH) == calendar
				.getActualMaximum(Calendar.WEEK_OF_MONTH)
				&& isMonthEndWeekday(calendar.getTimeInMillis())
				&& isSundayInNextMonth(calendar.getTimeInMillis())) {
			// The partial week at the end of the month is week 1 of the next month.
			return 1;
		} else {
			// All other dates use the in-month index with the partial-week corrections applied.
			return getWeekIndexInMonth(timestramp);
		}
		

	}

	/**
	 * 最后一个周的周日，在次月，而周一是在当月
	 */
	public static boolean isSundayInNextMonth(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);
		int originMonth = calendar.get(Calendar.MONTH);// 原日期所属月份

		// A Sunday is itself the day checked. Any other day jumps to the next calendar week and is
		// set to Sunday; in a Sunday-first locale that is the day after this week's Saturday, and
		// leniency lets it cross into the next month.
		if (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
			// 下一周的周日
			calendar.set(Calendar.WEEK_OF_MONTH,
					calendar.get(Calendar.WEEK_OF_MONTH) + 1);
			calendar.set(Calendar.DAY_OF_WEEK,
					Calendar.SUNDAY);
		}
		int sundayMonth = calendar.get(Calendar.MONTH);// 求当周周日的月份

		return originMonth != sundayMonth;
	}

	/**
	 * 月末最后一天在周一至周三
	 */
	public static boolean isMonthEndWeekday(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);
		// The last day of the timestamp's month is taken; for example, a 30-day month ending on a
		// Tuesday gives true.
		calendar.set(Calendar.DAY_OF_MONTH,
				calendar.getActualMaximum(Calendar.DATE));
		return calendar.get(Calendar.DAY_OF_WEEK) < Calendar.THURSDAY
				&& calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;

	}

	// ---以上为相对单位的计算逻辑，以下为非相对单位和相对单位通用逻辑------

	private static long getLastYearStart(Context context) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		int yearnum = c.get(Calendar.YEAR) - 1;

		// After clear, setting only YEAR yields 1 January, 00:00:00.000 of that year in the
		// default zone.
		c.clear();
		c.set(Calendar.YEAR, yearnum);
		return c.getTimeInMillis();
	}

	private static long getThreeMonthsAgoStart(Context context) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// From January to March the month becomes negative and the lenient Calendar rolls back
		// into the previous year; for example, February (1) gives -2, which is October of last
		// year.
		int monthNum = c.get(Calendar.MONTH) - 3;
		int yearnum = c.get(Calendar.YEAR);
		c.clear();
		c.set(Calendar.YEAR, yearnum);
		c.set(Calendar.MONTH, monthNum);
		return c.getTimeInMillis();
	}

	private static long getLastMonthStart(Context context) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// In January, -1 resolves to December of the previous year.
		int monthNum = c.get(Calendar.MONTH) - 1;
		int yearnum = c.get(Calendar.YEAR);
		c.clear();
		c.set(Calendar.YEAR, yearnum);
		c.set(Calendar.MONTH, monthNum);

		return c.getTimeInMillis();
	}

	private static long getYesterdayStart(Context context) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// Day 0 rolls back to the last day of the previous month. The time is reset to midnight.
		c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		return c.getTimeInMillis();
	}

	private static String getLastYearText(Context context) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(getLastYearStart(context));
		long timestramp = c.getTimeInMillis();
		return formatTimestamp(context, timestramp, 5);
	}

	private static String getThreeMonthsAgoText(Context context) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(getThreeMonthsAgoStart(context));
		long timestramp = c.getTimeInMillis();
		return formatTimestamp(context, timestramp,
				3);
	}

	private static String getLastMonthText(Context context) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(getLastMonthStart(context));
		long timestramp = c.getTimeInMillis();
		return formatTimestamp(context, timestramp, 2);
	}

	private static String getLastWeekText(Context context) {
		Calendar c = Calendar.getInstance();
		// Last week's start comes from getLastWeekStartMillis, which needs no context.
		c.setTimeInMillis(getLastWeekStartMillis());
		long timestramp = c.getTimeInMillis();
		return formatTimestamp(context, timestramp, 1);

	}

	private static String getYesterdayText(Context context) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(getYesterdayStart(context));
		long timestramp = c.getTimeInMillis();
		return formatTimestamp(context, timestramp, 0);
	}

	public static String formatTimestamp(Context context, long timestramp, int listType) {

		String s = "";
		// Only codes 0, 1, 2, 3 and 5 are handled; any other code, 4 included, returns "".
		switch (listType) {
		case 0:
			// 昨天
			s = formatDay(context, timestramp);
			break;
		case 2:
			// 上月
			s = formatMonth(context, timestramp);
			break;
		case 3:
			// 三个月前
			s = formatQuarter(context, timestramp);
			break;
		case 1:
			// 上周
			s = formatWeek(context, timestramp);
			break;

		case 5:
			// 去年
			s = formatYear(context, timestramp);
			break;
		}

		return s;
	}

	private static String formatYear(Context context, long timestramp) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTimeInMillis(timestramp);
		return context.getString(R.string.weibo_format_year, c.get(Calendar.YEAR));
	}

	private static String formatQuarter(Context context, long timestramp) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTimeInMillis(timestramp);
		// For example, August (7) gives 7 / 3 + 1 = 3.
		int quartarnum = c.get(Calendar.MONTH) / 3 + 1;
		return context.getString(R.string.weibo_format_wholetext_quarter, c.get(Calendar.YEAR),
				quartarnum);
	}

	private static String formatMonth(Context context, long timestramp) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTimeInMillis(timestramp);
		int monthnum = c.get(Calendar.MONTH) + 1;
		return context.getString(R.string.weibo_format_wholetext_month, c.get(Calendar.YEAR),
				monthnum);
	}

	private static String formatWeek(Context context, long timestramp) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTimeInMillis(timestramp);
		int yearnum = c.get(Calendar.YEAR);
		int monthnum = c.get(Calendar.MONTH) + 1;
		// isLastWeekOfYear actually tests whether the timestamp is in its month's last calendar
		// week.
		if (isLastWeekOfYear(timestramp)) {
			// A month that does not end on a Sunday or on Thursday through Saturday gives its last
			// partial week to the next month, labelled week 1.
			if (!isMonthEndAtWeekEdge(yearnum, monthnum)) {

				return context.getString(R.string.weibo_format_wholetext_week,
						c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 2), 1);
			} else {

				return context.getString(R.string.weibo_format_wholetext_week,
						c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1),
						getWeekCountOfMonth(
								new Date(timestramp)));
			}
		} else {
			// A month starting on Friday or Saturday gives its first calendar week to the previous
			// month, so the calendar week number is reduced by one.
			if (!isMonthStartWeekday(yearnum, monthnum)) {

				return context.getString(R.string.weibo_format_wholetext_week,
						c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1),
						c.get(Calendar.WEEK_OF_MONTH) - 1);
			} else {

				return context.getString(R.string.weibo_format_wholetext_week,
						c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1),
						c.get(Calendar.WEEK_OF_MONTH));
			}
		}
	}

	private static String formatDay(Context context, long timestramp) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTimeInMillis(timestramp);
		return context.getString(R.string.weibo_format_wholetext_day, c.get(Calendar.YEAR),
				(c.get(Calendar.MONTH) + 1), c.get(Calendar.DATE));
	}

	public static long getYearStartMillis(int yearnum) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, yearnum);
		return c.getTimeInMillis();
	}

	public static long getQuarterStartMillis(int yearnum, int quarternum) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, yearnum);
		// Quarters 1 to 4 map to zero-based months 0, 3, 6 and 9.
		c.set(Calendar.MONTH, (quarternum - 1) * 3);
		return c.getTimeInMillis();
	}

	public static long getMonthStartMillis(int yearnum, int monthnum) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, yearnum);
		c.set(Calendar.MONTH, monthnum - 1);
		return c.getTimeInMillis();
	}

	public static boolean isMonthStartWeekday(int yearnum, int monthnum) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, yearnum);
		c.set(Calendar.MONTH, monthnum - 1);
		c.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK below FRIDAY covers Sunday (1) through Thursday (5).
		return c.get(Calendar.DAY_OF_WEEK) < Calendar.FRIDAY;
	}

	private static boolean isMonthEndAtWeekEdge(int yearnum, int monthnum) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, yearnum);
		c.set(Calendar.MONTH, monthnum - 1);
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		// 周日或周四至周六
		return (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) || (c.get(Calendar.DAY_OF_WEEK) > Calendar.WEDNESDAY);
	}

	private static boolean isLastWeekOfYear(long timestramp) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTimeInMillis(timestramp);
		return c.get(Calendar.WEEK_OF_MONTH) == c.getActualMaximum(Calendar.WEEK_OF_MONTH);
	}

	
	
	public static long getDateMillis(int yearnum, int monthnum, int daynum) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, yearnum);
		c.set(Calendar.MONTH, monthnum - 1);
		c.set(Calendar.DAY_OF_MONTH, daynum);
		return c.getTimeInMillis();
	}

	public static long getLastWeekStartMillis() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTimeInMillis(System.currentTimeMillis());
		
		// In a Sunday-first locale a Sunday opens a new calendar week, so two weeks back are
		// needed; for example, on Sunday the 14th (Monday week 8th–14th) the result is Monday the
		// 1st. Seconds and milliseconds keep their current values.
		if(c.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)
		{
			c.set(Calendar.WEEK_OF_MONTH, c.get(Calendar.WEEK_OF_MONTH) -2); // 上上周
		}
		else
		{
			c.set(Calendar.WEEK_OF_MONTH, c.get(Calendar.WEEK_OF_MONTH) -1); // 上周
		}
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		return c.getTimeInMillis();
	}
	
	public static long getThisWeekStartMillis() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTimeInMillis(System.currentTimeMillis());
		
		// On a Sunday, going back one calendar week gives the Monday six days earlier, which
		// begins the Monday-based week that this Sunday ends.
		if(c.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)
		{
			c.set(Calendar.WEEK_OF_MONTH, c.get(Calendar.WEEK_OF_MONTH) -1); // 上周
		}
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		return c.getTimeInMillis();
	}

	public static boolean isBeforeFirstWeekOfYear() {	
		return System.currentTimeMillis() < getFirstWeekStartOfYear();
	}

	public static long getFirstWeekStartOfYear() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTimeInMillis(System.currentTimeMillis());
		c.set(Calendar.MONTH, Calendar.JANUARY);
		c.set(Calendar.DAY_OF_MONTH, 1);
		if (c.get(Calendar.DAY_OF_WEEK) < Calendar.WEDNESDAY)
		// 一月第一天是周日、周一、周二,算第一周
		{
			c.set(Calendar.WEEK_OF_MONTH, c.get(Calendar.WEEK_OF_MONTH) + 1);
		} else {// 算第二周
			c.set(Calendar.WEEK_OF_MONTH, c.get(Calendar.WEEK_OF_MONTH) + 2);
		}

		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		// Monday is set after the week shift, so the result is the Monday one or two calendar
		// weeks after the week containing 1 January, at 00:00 with the current seconds kept.
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return c.getTimeInMillis();
	}

	public static boolean isJanuary() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTimeInMillis(System.currentTimeMillis());
		return c.get(Calendar.MONTH) == Calendar.JANUARY;
	}
	
	
	public static boolean isFirstQuarter() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTimeInMillis(System.currentTimeMillis());
		return (c.get(Calendar.MONTH) + 1) <= 3;
	}
	
	public static boolean isFirstWeekOfYear() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTimeInMillis(System.currentTimeMillis());
		// The result is true only on 1 January.
		return (c.get(Calendar.DAY_OF_YEAR)==1);
	}


	public static String getRelativeLabel(Context context, int type) {
		String s = "";
		// The codes match formatTimestamp's; an unknown code returns "".
		switch (type) {
		case 0:
			// 昨天
			s = HistoryTimeUtil.getYesterdayText(context);
			break;
		case 2:
			// 上月
			s = HistoryTimeUtil.getLastMonthText(context);
			break;
		case 3:
			// 三个月前
			s = HistoryTimeUtil.getThreeMonthsAgoText(context);
			break;
		case 1:
			// 上周
			s = HistoryTimeUtil.getLastWeekText(context);
			break;
		case 5:
			// 去年
			s = HistoryTimeUtil.getLastYearText(context);
			break;
		}

		return s;
	}

	public static long getRelativeStartMillis(Context context, int type) {
		long d = 0;
		// An unknown code returns 0.
		switch (type) {
		case 0:
			// 昨天
			d = HistoryTimeUtil.getYesterdayStart(context);
			break;
		case 2:
			// 上月
			d = HistoryTimeUtil.getLastMonthStart(context);
			break;
		case 3:
			// 三个月前
			d = HistoryTimeUtil.getThreeMonthsAgoStart(context);
			break;
		case 1:
			// 上周
			d = HistoryTimeUtil.getLastWeekStartMillis();
			break;
		case 5:
			// 去年
			d = HistoryTimeUtil.getLastYearStart(context);
			break;
		}

		return d;
	}

}
