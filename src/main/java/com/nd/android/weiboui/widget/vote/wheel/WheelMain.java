/*
 * Stacks a date picker over a 24-hour time picker, both built in code. setDateTime loads a moment
 * into the wheels, and getTime reads them back through one Calendar.
 */
package com.nd.android.weiboui.widget.vote.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Picks a date and a time of day (the vote's deadline), in the device's time zone.
 */
public class WheelMain extends LinearLayout {

    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public WheelMain(Context context) {
        this(context, null);
    }

    public WheelMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        // Hours run 0 to 23, the same range setDateTime takes and getTime passes to Calendar.
        timePicker.setIs24HourView(true);
        addView(datePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(timePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param month zero-based, as in Calendar
     */
    public void setDateTime(int year, int month, int day, int hour, int minute) {
        datePicker.updateDate(year, month, day);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    /**
     * The chosen moment in epoch milliseconds.
     */
    public long getTime() {
        // Calendar.getInstance uses the default time zone, so the same wheel values give different
        // epoch times in different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        // set(...) zeroes the seconds but not the milliseconds, which would keep the current
        // instant's value; clearing them makes two reads of the same wheels equal.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
