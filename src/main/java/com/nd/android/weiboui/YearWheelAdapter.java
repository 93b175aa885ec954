/*
 * Number wheel of year values, optionally in descending order through cyclic, where each item id
 * is the year's start timestamp from HistoryTimeUtil.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.sdp.imapp.fix.Hack;

public class YearWheelAdapter extends NumberWheelAdapter {

    public YearWheelAdapter(Context context, int minValue, int maxValue, String format,
                            boolean cyclic) {
        super(context, minValue, maxValue, format, cyclic);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The index becomes a year through getValue, so cyclic order changes which year each index
     * maps to. An out-of-range index gives year 0.
     */
    @Override
    public long getItemId(int index) {
        int year = getValue(index);
        return HistoryTimeUtil.getYearStartMillis(year);
    }

}
