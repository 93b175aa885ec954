/*
 * Holds state shared by the sign calendar: a "today" Calendar, a date-click listener and two month
 * caches of SignMonthInfo. It also packs a year and a one-based month into one int and back, and
 * maps a day status string to a color resource found by name through reflection, caching each
 * lookup.
 */
package com.nd.pbl.pblcomponent.sign.widget;

import android.graphics.Color;
import android.support.v4.util.LruCache;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.sign.domain.SignMonthInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarProperties {
    private Calendar today;
    private CalendarItemView.OnDateClickListener onDateClickListener;
    private LruCache<Integer, SignMonthInfo> monthCache;
    private LruCache<Integer, SignMonthInfo> monthOldCache;

    /**
     * month is one-based. For year 5, month 3: 5*12+3-1 = 62. For month 12: 71, which unZipYear
     * turns into 71/12 = 5 and unZipMonth into 71%12+1 = 12, so December stays in its own year.
     */
    protected static int zipYearMonth(int year, int month) {
        return year * 12 + month - 1;
    }

    protected static int unZipYear(int yearMonth) {
        return yearMonth / 12;
    }

    protected static int unZipMonth(int yearMonth) {
        return yearMonth % 12 + 1;
    }

    /**
     * Falls back to Color.BLACK when no application context is available.
     */
    public int getColor(int colorId) {
        return AppContextUtils.getContext() != null ? AppContextUtils.getContext().getResources().getColor(colorId) : Color.BLACK;
    }

    private Map<String, Integer> dayColorCache = new HashMap<>();

    /**
     * Looks up the R.color field named with the status as suffix. A status with no such field, or
     * any other reflection failure, yields null. That null is cached too, so the failed lookup is
     * not repeated. A null or empty status returns null without touching the cache.
     */
    public Integer getDayColor(String status) {
        Integer speColor = null;
        if (status != null && status.length() != 0) {
            if (dayColorCache.containsKey(status)) {
                speColor = dayColorCache.get(status);
            } else {
                try {
                    int colorId = R.color.class.getField("starapp_life_sign_calendar_day_this_month_status_" + status).getInt(null);
                    speColor = getColor(colorId);
                } catch (Exception e) {
                    speColor = null;
                }
                dayColorCache.put(status, speColor);
            }
        }
        return speColor;
    }

    public CalendarProperties() {
        today = Calendar.getInstance();
        // "today" starts at epoch time 0, not the current time. getToday returns this same mutable
        // instance.
        today.setTimeInMillis(0);
        // Each LruCache holds at most 20 entries, since the default entry size is 1.
        this.monthCache = new LruCache<>(20);
        monthOldCache = new LruCache<>(20);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Calendar getToday() {
        return today;
    }

    public CalendarItemView.OnDateClickListener getOnDateClickListener() {
        return onDateClickListener;
    }

    public void setOnDateClickListener(CalendarItemView.OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }

    public LruCache<Integer, SignMonthInfo> getMonthCache() {
        return monthCache;
    }

    public LruCache<Integer, SignMonthInfo> getMonthOldCache() {
        return monthOldCache;
    }
}
