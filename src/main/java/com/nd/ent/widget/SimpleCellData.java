/*
 * Immutable value holding a timetable cell's week index, period index and text, returned unchanged
 * through the CellData accessors. TimeTable creates one with empty text for every grid slot and
 * uses week and period to locate the slot and its view.
 */
package com.nd.ent.widget;

import com.nd.sdp.imapp.fix.Hack;

public class SimpleCellData implements CellData {
    private final int mWeek;
    private final int mPeriod;
    private final String mText;

    public SimpleCellData(final int week, final int period, final String text) {
        mWeek = week;
        mPeriod = period;
        mText = text;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int week() {
        return mWeek;
    }

    @Override
    public int period() {
        return mPeriod;
    }

    @Override
    public String text() {
        return mText;
    }

    @Override
    public String toString() {
        // Produces two lines, for example "SimpleCellData" and then "mWeek=[1], mPeriod=[2],
        // mText=[Math]".
        final String ln = "\n";
        StringBuilder sb         = new StringBuilder();
        String        SIMPLECELL = "SimpleCellData";
        sb.append(SIMPLECELL).append(ln)
                .append("mWeek=[")
                .append(mWeek)
                .append("]")
                .append(", ")
                .append("mPeriod=[")
                .append(mPeriod)
                .append("]")
                .append(", ")
                .append("mText=[")
                .append(mText)
                .append("]");
        return sb.toString();
    }
}
