/*
 * Draws one month as a 6 by 7 grid of text cells, filling the leading and trailing cells with days
 * from the neighbouring months. setMonth stores the year and month and calls update. update works
 * out where day 1 falls for the configured week start, looks up that month's sign data in the
 * shared CalendarProperties caches, and sets each cell's text, weight and color. Only cells of the
 * shown month carry their day number as a tag, and showSignAnim and onClick find days through that
 * tag. The RESIGN type is only worked out on click.
 */
package com.nd.pbl.pblcomponent.sign.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.sign.domain.SignMonthInfo;

import java.util.Calendar;

/**
 * 一个月的日历格（6 行 7 列）。本月的日期按当月签到数据的状态着色，
 * 点击日期时回调 OnDateClickListener
 */
public class CalendarItemView extends LinearLayout implements View.OnClickListener {

    public enum DateType {
        /** 上个月的日期 */
        LAST_MONTH,
        /** 本月今天以前的日期 */
        PAST,
        /** 今天 */
        TODAY,
        /** 本月今天以后的日期 */
        FUTURE,
        /** 本月今天以前、状态为可补签（resign）的日期 */
        RESIGN,
        /** 下个月的日期 */
        NEXT_MONTH
    }

    public interface OnDateClickListener {
        void onDateClick(int year, int month, int day, DateType dateType, SignMonthInfo.CalendarDay dayData);
    }

    private final CalendarProperties properties;
    /**
     * 42 cells always fit a month: the lead-in is at most 6 cells and a month at most 31 days, 37
     * in all.
     */
    private final TextView[] cells = new TextView[42];
    private int year;
    private int month;

    public CalendarItemView(Context context, CalendarProperties properties) {
        super(context);
        this.properties = properties;
        setOrientation(VERTICAL);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < 7; c++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(this);
                // 40dp converted to pixels, for example 80 at density 2.0.
                int height = (int) (40 * context.getResources().getDisplayMetrics().density);
                row.addView(cell, new LayoutParams(0, height, 1));
                cells[r * 7 + c] = cell;
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * 显示 year 年 month 月（1 到 12）
     */
    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        update();
    }

    private int weekStart() {
        // 配置值 1 表示周一开头，0 或 7 表示周日开头
        int start = getResources().getInteger(R.integer.starapp_life_sign_calendar_week_days_start) % 7;
        // Maps the value onto Calendar constants: 0 gives SUNDAY (1), 1 gives MONDAY (2), and 3
        // gives 2 + 3 - 1 = 4, which is WEDNESDAY. Taking % 7 first makes 7 act like 0.
        return start == 0 ? Calendar.SUNDAY : Calendar.MONDAY + start - 1;
    }

    public void update() {
        // year stays 0 until setMonth is called, so there is nothing to draw yet.
        if (year == 0) {
            return;
        }
        Calendar first = Calendar.getInstance();
        // clear() drops the current time fields, so the calendar holds only the given year, month
        // and day 1. month - 1 is needed because Calendar months start at 0.
        first.clear();
        first.set(year, month - 1, 1);
        // Counts the lead-in cells. Day 1 on a Wednesday (4) with a Monday start (2) gives (4 - 2
        // + 7) % 7 = 2; adding 7 keeps the difference non-negative.
        int offset = (first.get(Calendar.DAY_OF_WEEK) - weekStart() + 7) % 7;
        int daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar prev = (Calendar) first.clone();
        prev.add(Calendar.MONTH, -1);
        int daysInPrev = prev.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Tries the current cache first and uses the old cache only when it has no entry for this
        // month.
        SignMonthInfo data = properties.getMonthCache().get(CalendarProperties.zipYearMonth(year, month));
        if (data == null) {
            data = properties.getMonthOldCache().get(CalendarProperties.zipYearMonth(year, month));
        }
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            // With offset 2, cell 0 gives day -1 and shows daysInPrev - 1, for example 30 after a
            // 31-day month; cell 1 shows 31.
            int day = i - offset + 1;
            DateType type;
            int shown;
            if (day < 1) {
                type = DateType.LAST_MONTH;
                shown = daysInPrev + day;
            } else if (day > daysInMonth) {
                type = DateType.NEXT_MONTH;
                shown = day - daysInMonth;
            } else {
                type = typeOf(day);
                shown = day;
            }
            cell.setText(String.valueOf(shown));
            // Only this month's cells get a tag, so onClick and showSignAnim skip cells of other
            // months.
            cell.setTag(R.id.starapp_life_sign_calendar_day, type == DateType.LAST_MONTH || type == DateType.NEXT_MONTH ? null : day);
            cell.setTypeface(null, type == DateType.TODAY ? Typeface.BOLD : Typeface.NORMAL);
            Integer color = null;
            if (type != DateType.LAST_MONTH && type != DateType.NEXT_MONTH) {
                SignMonthInfo.CalendarDay dayData = findDay(data, day);
                if (dayData != null) {
                    color = properties.getDayColor(dayData.getStatus());
                }
                // Falls back when there is no data for the day or the properties give no color for
                // its status: gray for future days, dark gray otherwise.
                if (color == null) {
                    color = type == DateType.FUTURE ? Color.GRAY : Color.DKGRAY;
                }
            } else {
                color = Color.LTGRAY;
            }
            cell.setTextColor(color);
        }
    }

    private DateType typeOf(int day) {
        Calendar today = properties.getToday();
        // Packs each date into one comparable int: month 3, day 5 of year Y becomes Y * 10000 +
        // 305. Calendar.MONTH is 0-based, hence the + 1.
        int t = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
        int d = year * 10000 + month * 100 + day;
        return d < t ? DateType.PAST : d == t ? DateType.TODAY : DateType.FUTURE;
    }

    private static SignMonthInfo.CalendarDay findDay(SignMonthInfo data, int day) {
        if (data == null || data.getDays() == null) {
            return null;
        }
        // Returns the first entry with a matching day and skips null elements.
        for (SignMonthInfo.CalendarDay d : data.getDays()) {
            if (d != null && d.getDay() == day) {
                return d;
            }
        }
        return null;
    }

    /**
     * 签到成功后在该日上播放一次放大动画
     */
    public void showSignAnim(int day) {
        for (TextView cell : cells) {
            Object tag = cell.getTag(R.id.starapp_life_sign_calendar_day);
            // Stops at the first match. A grid that was never set, or a day outside the month,
            // matches nothing and plays no animation.
            if (tag instanceof Integer && (Integer) tag == day) {
                // Starts at 1.6 times the cell's size and shrinks back to normal over 400 ms,
                // pivoting on the cell's center.
                ScaleAnimation anim = new ScaleAnimation(1.6f, 1f, 1.6f, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(400);
                cell.startAnimation(anim);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.starapp_life_sign_calendar_day);
        OnDateClickListener listener = properties.getOnDateClickListener();
        if (!(tag instanceof Integer) || listener == null) {
            return;
        }
        int day = (Integer) tag;
        // Reads only the current cache, not the old one update can fall back to, so dayData can be
        // null for a day the grid colored from the old cache.
        SignMonthInfo data = properties.getMonthCache().get(CalendarProperties.zipYearMonth(year, month));
        SignMonthInfo.CalendarDay dayData = findDay(data, day);
        DateType type = typeOf(day);
        // Only a past day whose status is exactly "resign" becomes RESIGN; today and future days
        // keep their own type.
        if (type == DateType.PAST && dayData != null && "resign".equals(dayData.getStatus())) {
            type = DateType.RESIGN;
        }
        listener.onDateClick(year, month, day, type, dayData);
    }
}
