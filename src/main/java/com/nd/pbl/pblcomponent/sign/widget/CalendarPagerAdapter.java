/*
 * Holds three calendar pages for a ViewPager. The parallel arrays years and months give each slot
 * a year and a 1-based month, and pages caches the view built for that slot. updateMonth changes a
 * slot and refreshes its view if one exists. Because getItemPosition returns POSITION_NONE, the
 * pager rebuilds every page after notifyDataSetChanged, and instantiateItem then reads the arrays
 * afresh.
 */
package com.nd.pbl.pblcomponent.sign.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * 日历的三页：上个月、当前月、下个月。CalendarView 在翻页停下后把所选月份移回中间页
 */
public class CalendarPagerAdapter extends PagerAdapter {
    private final CalendarProperties properties;
    private final int[] years = new int[3];
    private final int[] months = new int[3];
    private final CalendarItemView[] pages = new CalendarItemView[3];

    public CalendarPagerAdapter(CalendarProperties properties) {
        this.properties = properties;
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 range the rest of the
        // adapter uses.
        int month = now.get(Calendar.MONTH) + 1;
        updateMonth(1, year, month);
        // Wraps across the year: when the current month is 1 in year Y, page 0 becomes month 12 of
        // Y-1, and page 2 wraps the same way from 12 to month 1 of Y+1.
        updateMonth(0, month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
        updateMonth(2, month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    public int getYear(int position) {
        return years[position];
    }

    public int getMonth(int position) {
        return months[position];
    }

    public void updateMonth(int position, int year, int month) {
        years[position] = year;
        months[position] = month;
        if (pages[position] != null) {
            pages[position].setMonth(year, month);
        }
    }

    public void update(int position) {
        if (pages[position] != null) {
            pages[position].update();
        }
    }

    public void showSignAnim(int position, int year, int month, int day) {
        CalendarItemView page = pages[position];
        // Only animates when the page still shows the given year and month, so a sign meant for
        // one month never plays on a page that has moved to another.
        if (page != null && page.getYear() == year && page.getMonth() == month) {
            page.showSignAnim(day);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarItemView page = new CalendarItemView(container.getContext(), properties);
        page.setMonth(years[position], months[position]);
        pages[position] = page;
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clears the slot only when it still holds this view, so a newer page already stored at
        // the same position is kept.
        if (pages[position] == object) {
            pages[position] = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
