/*
 * Shows a month calendar with a year and month header, a weekday row, a three-page ViewPager of
 * month grids, a sign-in button and a sign-success overlay animation. Pages 0, 1 and 2 hold the
 * previous, selected and next month. A month change scrolls to page 0 or 2, and once scrolling
 * settles the page listener moves back to page 1 and refills both neighbours, so paging never runs
 * out. Month data passed to setMonthData goes into the CalendarProperties caches that the adapter
 * and updateButton both read. The sign button defers loading a new icon URL, kept in a view tag,
 * until its one-shot GIF finishes.
 */
package com.nd.pbl.pblcomponent.sign.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.util.SupportAnimationListener;
import com.nd.pbl.pblcomponent.sign.domain.SignMonthInfo;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

import java.io.IOException;
import java.util.Calendar;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CalendarView extends RelativeLayout implements View.OnClickListener {

    /**
     * Shared with the pager adapter, which receives it at construction. Holds the "today"
     * Calendar, the month-data caches and the date-click listener.
     */
    private final CalendarProperties properties = new CalendarProperties();

    private LinearLayout headLine;
    private TextView yearText;
    private TextView monthText;
    private GifImageView signButton;
    private GifImageView signSuccessAnim;

    private LinearLayout table;
    private LinearLayout weekdaysLayout;
    private ViewPager tablePager;

    private CalendarPagerAdapter tableAdapter;
    private OnPageChangeListener tableChangeListener;

    /**
     * Year and 1-based month of the selected page. They stay 0 until the first onPageSelected, and
     * changeMonth treats the pair (0, 0) as the initial state.
     */
    private int year;
    private int month;

    private Dialog mSelectDateDialog;
    private DatePicker mSelectDatePicker;

    private SignMonthInfo.Signs signs;
    /**
     * Read as year*100+month followed by two day digits. Dividing by 100 gives the month key
     * compared with year*100+month, and modulo 100 gives the day.
     */
    private int signSuccessAnimDate;

    private OnMonthChangeListener onMonthChangeListener;
    private OnSignClickListener onSignClickListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        init(context);

        // Calendar.MONTH is zero-based, so 1 is added to get the 1-based month used throughout.
        // setMonth runs from year/month (0, 0), so changeMonth takes its forward branch.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DATE);
        setToday(year, month, day);

        setMonth(year, month);
    }

    private void initView(Context context) {
        LayoutInflater inflater = DisplayUtil.getLayoutInflater(context);
        inflater.inflate(R.layout.starapp_life_sign_calendar_view, this, true);

        headLine = (LinearLayout) findViewById(R.id.headLine);
        yearText = (TextView) findViewById(R.id.yearText);
        monthText = (TextView) findViewById(R.id.monthText);
        signButton = (GifImageView) findViewById(R.id.signButton);
        table = (LinearLayout) findViewById(R.id.table);
        weekdaysLayout = (LinearLayout) findViewById(R.id.weekdaysLayout);
        tablePager = (ViewPager) findViewById(R.id.tablePager);
        signSuccessAnim = (GifImageView) findViewById(R.id.signSuccessAnim);
    }

    private void init(Context context) {
        String[] weekDays = getResources().getStringArray(R.array.starapp_life_sign_calendar_week_days);
        int weekDaysStart = getResources().getInteger(R.integer.starapp_life_sign_calendar_week_days_start);
        for (int i = 0; i < weekDays.length; i++) {
            // Rotates the weekday names by the configured start value. With start 1, the column at
            // i=0 uses index 0; with start 0, it uses index 6. Indices 5 and 6 get the weekend
            // colour.
            int index = (weekDaysStart + 6 + i) % 7;
            TextView view = (TextView) weekdaysLayout.getChildAt(i);
            view.setText(weekDays[index]);
            if (index < 5) {
                view.setTextColor(properties.getColor(R.color.starapp_life_sign_calendar_week_days_week_color));
            } else {
                view.setTextColor(properties.getColor(R.color.starapp_life_sign_calendar_week_days_weekend_color));
            }
        }

        tableAdapter = new CalendarPagerAdapter(properties);
        tablePager.setAdapter(tableAdapter);

        tableChangeListener = new OnPageChangeListener();
        tablePager.setOnPageChangeListener(tableChangeListener);

        signButton.setOnClickListener(this);
        // Hides the last child of the header row.
        headLine.getChildAt(headLine.getChildCount() - 1).setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == signButton) {
            if (onSignClickListener != null) {
                // Passes the signs from the last updateButton, which is null when the selected
                // month has no cached data.
                onSignClickListener.onSignClick(signs);
            }
        } else if (v == headLine) {
        }
    }

    /**
     * Takes a 1-based month and converts it to Calendar's 0-based month. The visible page is
     * rebuilt only when the stored time actually changed.
     */
    public void setToday(int year, int month, int day) {
        long time = properties.getToday().getTimeInMillis();
        properties.getToday().set(year, month - 1, day);
        if (properties.getToday().getTimeInMillis() != time) {
            int position = tablePager.getCurrentItem();
            tableAdapter.update(position);
        }
    }

    public void setMonth(int year, int month) {
        changeMonth(getYear(), getMonth(), year, month);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * 按月移动
     *
     * @param offset 偏移量, +1 表示下月, -1 表示上月
     */
    public void setMonth(int offset) {
        int oldYear = getYear();
        int oldMonth = getMonth();
        // Packs year and month into one int, so the offset becomes plain month arithmetic before
        // unpacking.
        int yearMonth = CalendarProperties.zipYearMonth(oldYear, oldMonth) + offset;
        int newYear = CalendarProperties.unZipYear(yearMonth);
        int newMonth = CalendarProperties.unZipMonth(yearMonth);
        changeMonth(oldYear, oldMonth, newYear, newMonth);
    }

    /**
     * A later month is loaded into page 2 and an earlier one into page 0 before scrolling there.
     * The settle callback then re-centres on page 1. An unchanged month does nothing.
     */
    private void changeMonth(int oldYear, int oldMonth, int newYear, int newMonth) {
        if (oldYear != newYear || oldMonth != newMonth) {
            if (newYear > oldYear || newYear == oldYear && newMonth > oldMonth) {
                tableAdapter.updateMonth(2, newYear, newMonth);
                tablePager.setCurrentItem(2, true);
            } else {
                tableAdapter.updateMonth(0, newYear, newMonth);
                tablePager.setCurrentItem(0, true);
            }

            if (oldYear == 0 && oldMonth == 0) {
                // 从初始状态 (0, 0) 切换过来时, 手动触发一次以重排三页
                tableChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            }
        }
    }

    public OnMonthChangeListener getOnMonthChangeListener() {
        return onMonthChangeListener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener onMonthChangeListener) {
        this.onMonthChangeListener = onMonthChangeListener;
    }

    public void setOnDateClickListener(CalendarItemView.OnDateClickListener listener) {
        properties.setOnDateClickListener(listener);
    }

    public OnSignClickListener getOnSignClickListener() {
        return onSignClickListener;
    }

    public void setOnSignClickListener(OnSignClickListener onSignClickListener) {
        this.onSignClickListener = onSignClickListener;
    }

    public void setMonthData(int year, int month, SignMonthInfo result) {
        final int key = CalendarProperties.zipYearMonth(year, month);

        // The previous data for the same month is kept separately rather than dropped.
        final SignMonthInfo oldInfo = properties.getMonthCache().put(key, result);
        if (oldInfo != null) {
            // 放入到 "旧数据" 缓存
            properties.getMonthOldCache().put(key, oldInfo);
        }

        // result must be non-null because parseToday is called on it. A today value from the data
        // overrides the device date set in the constructor.
        int[] today = result.parseToday();
        if (today != null) {
            setToday(today[0], today[1], today[2]);
        }
        int position = tablePager.getCurrentItem();
        // Only the centred page is refreshed, and only when it shows the month just stored. While
        // that month's success animation runs, the refresh is left to the animation's completion
        // listener.
        if (position == 1 && year == tableAdapter.getYear(position) && month == tableAdapter.getMonth(position)) {
            // 不在动画中, 或者动画对应的月份与刚存入的不同
            if (signSuccessAnim.getVisibility() != VISIBLE
                    || year * 100 + month != signSuccessAnimDate / 100) {
                tableAdapter.update(position);
            }
        }

        // The button reflects only the selected month, so data for a neighbouring month doesn't
        // touch it.
        if (year == getYear() && month == getMonth()) {
            updateButton();
        }
    }

    /**
     * Picks the icon by status: "0" uses getIcon, and any other status uses getProcessIcon. An
     * empty URL hides the button without removing its layout space. When the month isn't cached,
     * signs is cleared but the button keeps its current image and visibility.
     */
    private void updateButton() {
        SignMonthInfo monthData = properties.getMonthCache().get(CalendarProperties.zipYearMonth(getYear(), getMonth()));
        if (monthData != null) {
            signs = monthData.getSigns();
            if (signs != null) {
                String url;
                if ("0".equals(signs.getStatus())) {
                    // 未签到过
                    url = signs.getIcon();
                } else {
                    url = signs.getProcessIcon();
                }
                if (!TextUtils.isEmpty(url)) {
                    signButton.setVisibility(VISIBLE);
                    // Loading while the one-shot GIF plays would cut it off. The URL is parked in
                    // the tag, and onAnimationCompleted in startSignButtonAnim loads it.
                    if (signButton.getDrawable() instanceof GifDrawable && ((GifDrawable) signButton.getDrawable()).isPlaying()) {
                        // 当前动画未执行完, 等待结束后再加载
                        signButton.setTag(R.id.signButton, url);
                    } else {
                        // 当前动画未执行, 直接设置
                        GlideImageLoader.with(getContext()).loadImage(url, signButton);
                    }
                } else {
                    signButton.setVisibility(INVISIBLE);
                }
            } else {
                signButton.setVisibility(INVISIBLE);
            }
        } else {
            signs = null;
        }
    }

    /**
     * Stores the process icon in the tag before starting the GIF, so the icon replaces the GIF
     * after its single loop. If the GIF resource fails to load, the error is only printed and the
     * button is unchanged.
     */
    public void startSignButtonAnim(SignMonthInfo.Signs signs) {
        try {
            if (signs != null && !TextUtils.isEmpty(signs.getProcessIcon())) {
                signButton.setTag(R.id.signButton, signs.getProcessIcon());
            }

            GifDrawable drawable = new GifDrawable(getResources(), R.drawable.starapp_life_sign_button_gif);
            drawable.setLoopCount(1);
            drawable.addAnimationListener(new SupportAnimationListener() {
                @Override
                public void onAnimationCompleted() {
                    String url = (String) signButton.getTag(R.id.signButton);
                    if (url != null && url.length() > 0) {
                        // Clearing the tag stops a later completion from reloading the same URL.
                        signButton.setTag(R.id.signButton, null);
                        GlideImageLoader.with(getContext()).loadImage(url, signButton);
                    }
                }
            });
            signButton.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * animDate uses the year*100+month, day encoding described at signSuccessAnimDate. The overlay
     * becomes visible and plays once.
     */
    public void startSignAnim(int animDate) {
        try {
            signSuccessAnimDate = animDate;

            GifDrawable drawable = new GifDrawable(getResources(), R.drawable.starapp_life_sign_success_gif);
            drawable.setLoopCount(1);
            drawable.addAnimationListener(new SupportAnimationListener() {
                @Override
                public void onAnimationCompleted() {
                    signSuccessAnim.setVisibility(GONE);

                    int position = tablePager.getCurrentItem();
                    int year = tableAdapter.getYear(position);
                    int month = tableAdapter.getMonth(position);
                    // Refreshes and plays the per-day animation only if the centred page still
                    // shows the animated month. A page that has since moved keeps its state.
                    if (position == 1 && year * 100 + month == signSuccessAnimDate / 100) {
                        tableAdapter.update(position);
                        tableAdapter.showSignAnim(position, year, month, signSuccessAnimDate % 100);
                    }
                }
            });

            signSuccessAnim.setVisibility(VISIBLE);
            signSuccessAnim.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks page selection to update the header and button, and re-centres the pager on page 1
     * after each scroll.
     */
    private class OnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        private String[] monthArray;

        @Override
        public void onPageSelected(int position) {
            int selectYear = tableAdapter.getYear(position);
            int selectMonth = tableAdapter.getMonth(position);

            // Re-centring calls setCurrentItem(1, false) on a page holding the same month. The
            // comparison keeps that from resetting the header or notifying the listener a second
            // time.
            if (year != selectYear || month != selectMonth) {
                year = selectYear;
                month = selectMonth;
                yearText.setText(String.valueOf(year));

                // Month names are loaded once on first use. They are indexed by month - 1, so the
                // array must have 12 entries.
                if (monthArray == null) {
                    monthArray = getResources().getStringArray(R.array.starapp_life_sign_calendar_month_solar);
                }
                monthText.setText(monthArray[month - 1]);

                updateButton();

                if (onMonthChangeListener != null) {
                    onMonthChangeListener.onMonthChange(year, month);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int position = tablePager.getCurrentItem();
                // Page 1 is already centred with correct neighbours. Otherwise the reached month
                // moves to page 1 before the jump, so the visible grid doesn't change.
                if (position != 1) {
                    int year = tableAdapter.getYear(position);
                    int month = tableAdapter.getMonth(position);

                    tableAdapter.updateMonth(1, year, month);
                    tableAdapter.update(1);
                    tablePager.setCurrentItem(1, false);

                    // January's previous month is December of the year before. For example,
                    // January of year Y sets page 0 to Y-1, 12.
                    if (month == 1) {
                        tableAdapter.updateMonth(0, year - 1, 12);
                    } else {
                        tableAdapter.updateMonth(0, year, month - 1);
                    }

                    // December's next month is January of the following year.
                    if (month == 12) {
                        tableAdapter.updateMonth(2, year + 1, 1);
                    } else {
                        tableAdapter.updateMonth(2, year, month + 1);
                    }
                }
            }
        }
    }

    /**
     * Called after the selected month changes, with a 1-based month.
     */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /**
     * Receives the current month's signs when the sign button is tapped. They may be null.
     */
    public interface OnSignClickListener {
        void onSignClick(SignMonthInfo.Signs signs);
    }
}
