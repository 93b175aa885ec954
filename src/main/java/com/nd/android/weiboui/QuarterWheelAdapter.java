/*
 * Number wheel of quarter values for a fixed year, where each item id is the quarter's start
 * timestamp from HistoryTimeUtil.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.sdp.imapp.fix.Hack;

public class QuarterWheelAdapter extends NumberWheelAdapter {

    private int year;

    public QuarterWheelAdapter(Context context, int year, int minValue, int maxValue, String format) {
        super(context, minValue, maxValue, format);

        this.year = year;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The index becomes a quarter number through getValue. An out-of-range index gives quarter 0.
     */
    @Override
    public long getItemId(int index) {
        int quarter = getValue(index);
        return HistoryTimeUtil.getQuarterStartMillis(year, quarter);
    }
}
