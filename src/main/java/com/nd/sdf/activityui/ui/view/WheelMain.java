/*
 * A compound date-time picker view: it inflates a layout with year, month, day, hour and minute
 * wheels plus a text label. initDateTimePicker must run before getTime or getDateTime, because it
 * looks up the wheels and installs their adapters. A year or month change rebuilds the day wheel's
 * range through changeDate. Every wheel change then goes through onChange, which turns the wheel
 * positions into epoch milliseconds, notifies the OnTimeChange listener and rewrites the label.
 * Wheel positions are indices: the year counts from START_YEAR, and the month and day count from
 * 1.
 */
package com.nd.sdf.activityui.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.NumericWheelAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class WheelMain extends LinearLayout {
	/**
	 * Static, so every picker shares one year range, and the year wheel index is read as year
	 * minus START_YEAR.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100; 
	private Context context;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	/**
	 * Month numbers as strings, 1-based, so lookups use String.valueOf(month + 1) on a wheel
	 * index.
	 */
	private List<String> list_big;
	private List<String> list_little;
	private TextView timeText;
	private boolean hasSelectTime = true;
	
	public WheelMain(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public WheelMain(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public static int getSTART_YEAR() {
		return START_YEAR;
	}
	
	/**
	 * Takes effect only for adapters built afterwards; a picker that is already set up would then
	 * map its year index to a different year.
	 */
	public static void setSTART_YEAR(int sTART_YEAR) {
		START_YEAR = sTART_YEAR;
	}
	
	public static int getEND_YEAR() {
		return END_YEAR;
	}
	
	public static void setEND_YEAR(int eND_YEAR) {
		END_YEAR = eND_YEAR;
	}
	
	private void init(Context context){
		this.context = context;
		// Inflating into this layout makes the wheels and time_text findable through findViewById
		// from here on.
		LayoutInflater.from(context).inflate(R.layout.act_time_picker_view, this);
		timeText = (TextView) findViewById(R.id.time_text);
		// 添加大小月月份并将其转换为list,方便之后的判断
		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4", "6", "9", "11" };
		list_big = Arrays.asList(months_big);
		list_little = Arrays.asList(months_little);
	}
	
	/**
	 * 初始化控件（年+月+日）
	 */
	public void initDateTimePicker(int year,int month,int day) {
		// Hour and minute start at 0, which the wheels show as 00:00.
		initDateTimePicker(year, month, day, 0, 0); 
	}

	/**
	 * 初始化控件（年+月+日 + 时 + 分）
	 */
	@SuppressLint("SimpleDateFormat")
	public void initDateTimePicker(int year,int month,int day,int hour,int min) {
		// 年
		wv_year = (WheelView) findViewById(R.id.year);
		// The range is inclusive, so with 1990 to 2100 the wheel holds 111 years.
		wv_year.setViewAdapter(new NumericWheelAdapter(context, START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setVisibleItems(3);
		// For example, year 2024 with START_YEAR 1990 selects item 34.
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据
		
		// 月
		wv_month = (WheelView) findViewById(R.id.month);
		wv_month.setViewAdapter(new NumericWheelAdapter(context, 1, 12, context.getString(R.string.act_format_month)));
		wv_month.setCyclic(true);
		wv_month.setVisibleItems(3);//可见项数
		// Here month is a 0-based index, so 0 selects January; the day checks below add 1 to it.
		wv_month.setCurrentItem(month);
		
		// 日
		wv_day = (WheelView) findViewById(R.id.day);
		wv_day.setCyclic(true);
		wv_day.setVisibleItems(3);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31, context.getString(R.string.act_format_day)));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30, context.getString(R.string.act_format_day)));
		} else {
			// Gregorian leap rule: 2000 and 2024 get 29 days, 1900 gets 28.
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 29, context.getString(R.string.act_format_day)));
			else
				wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 28, context.getString(R.string.act_format_day)));
		}
		// The day is 1-based, so day 15 selects item 14.
		wv_day.setCurrentItem(day - 1 );
		
		// 时
		wv_hours = (WheelView) findViewById(R.id.hour);
		// 分
		wv_mins = (WheelView) findViewById(R.id.min);
		// With time hidden, the hour and minute wheels get no adapter, and getTimeStr takes its
		// date-only branch.
		if (hasSelectTime) {
			wv_hours.setVisibility(View.VISIBLE);
			wv_mins.setVisibility(View.VISIBLE);
			
			wv_hours.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
			wv_hours.setCurrentItem(hour);
			wv_hours.setVisibleItems(3);
			wv_hours.setCyclic(true);
			
			wv_mins.setViewAdapter(new NumericWheelAdapter(context, 0, 59));
			wv_mins.setCurrentItem(min);
			wv_mins.setVisibleItems(3);
			wv_mins.setCyclic(true);
		} else {
			wv_hours.setVisibility(View.GONE);
			wv_mins.setVisibility(View.GONE);
		}
		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The index is converted back to a calendar year, so item 34 gives 2024 when
				// START_YEAR is 1990.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				changeDate(year_num, wv_month.getCurrentItem() + 1);
				onChange();
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				changeDate(wv_year.getCurrentItem() + START_YEAR, month_num);
				onChange();
			}
		};
		
		// Year and month listeners run changeDate before onChange, so the day range is already
		// correct when the time is rebuilt.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);

		// 添加"日"、"时"、"分"监听
		OnWheelChangedListener wheelListenerChange = new OnWheelChangedListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				onChange();
			}
		};
		
		wv_day.addChangingListener(wheelListenerChange);
		wv_hours.addChangingListener(wheelListenerChange);
		wv_mins.addChangingListener(wheelListenerChange);
		
		// Fills the label once at setup, because the listeners fire only on later changes.
		timeText.setText(getDateTime());
	}
	
	/**
	 * month_num is 1-based. Only the 30-day and February branches reset the day, because no
	 * selection can go past 31.
	 */
	private void changeDate(int year_num, int month_num) {
		if (list_big.contains(String.valueOf(month_num))) {// 大月(31天)
			wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31, context.getString(R.string.act_format_day)));
		} else if (list_little.contains(String.valueOf(month_num))) {// 小月 （30天）
			wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30, context.getString(R.string.act_format_day)));
			// For example, going from 31 January to April leaves index 30; 30 + 1 > 30, so the day
			// drops to index 0, which is the 1st.
			if(wv_day.getCurrentItem() + 1 > 30) {
				wv_day.setCurrentItem(0);
			}
		} else {
			int max_day = 28;// （默认2月28天）
			if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
				max_day = 29;// 闰年29天
			}
			wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 
					max_day, context.getString(R.string.act_format_day)));
			if(wv_day.getCurrentItem() + 1 > max_day) {
				wv_day.setCurrentItem(0);
			}
		}
	}
	
	private OnTimeChange onTimeChange;
	
	/**
	 * The wheels are read once, so the listener and the label get the same value.
	 */
	private void onChange() {
		long time = getTime();
		if (onTimeChange != null) {
			onTimeChange.onChange(time);
		}
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		timeText.setText(sDateFormat.format(time));
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getTimeStr() {
		StringBuffer sb = new StringBuffer();
		if (!hasSelectTime) {
			sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
					.append((wv_month.getCurrentItem() + 1)).append("-")
					.append(wv_day.getCurrentItem() + 1);
		} else {
			// Pads hour and minute to two digits, so 7 becomes "07".
			int h = wv_hours.getCurrentItem();
			int m = wv_mins.getCurrentItem();
			String hour = Integer.toString(h);
			String minute = Integer.toString(m);
			if (h == 0) {
				hour = "00";
			} else if (h < 10) {
				hour = "0" + h;
			}
			if (m == 0) {
				minute = "00";
			} else if (m < 10) {
				minute = "0" + m;
			}
			sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
					.append((wv_month.getCurrentItem() + 1)).append("-")
					.append(wv_day.getCurrentItem() + 1).append(" ").append(hour).append(":")
					.append(minute).append(":").append("00");
		}
		return sb.toString();
	}
	
	@SuppressLint("SimpleDateFormat")
	public long getTime() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    	long time = 0;
		try {
			// The month and day are not zero-padded, but a numeric "MM" or "dd" field still parses
			// "3" as 3.
			time = sDateFormat.parse(getTimeStr()).getTime();
		} catch (ParseException e) {
			// On a parse failure the stack trace is printed and 0 is returned, which is the epoch
			// itself.
			e.printStackTrace();
		}
		return time;
	}

	@SuppressLint("SimpleDateFormat")
	public String getDateTime() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Builds the string by parsing and then formatting again, so it matches the label text
		// that onChange writes.
		return sDateFormat.format(getTime());	
	}
	
	public void setOnTimeChange(OnTimeChange onTimeChange) {
		this.onTimeChange = onTimeChange;
	}
	
	public interface OnTimeChange {
		public void onChange(long time);
	}

}
