/*
 * Number wheel of day values for a fixed year and month, where each item id is the timestamp
 * HistoryTimeUtil computes for that date.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.sdp.imapp.fix.Hack;

public class DayWheelAdapter extends NumberWheelAdapter {

    private int year;
    private int month;

    public DayWheelAdapter(Context context, int year, int month, int minValue, int maxValue,
                           String format) {
        super(context, minValue, maxValue, format);

        this.year = year;
        this.month = month;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * getValue maps the index to a day number. An out-of-range index yields day 0, which is still
     * passed to getDateMillis.
     */
    @Override
    public long getItemId(int index) {
        int day = getValue(index);
        return HistoryTimeUtil.getDateMillis(year, month, day);
    }
}
