/*
 * Turns an x-axis value into a label taken from the list it holds, which setXValueList can
 * replace.
 */
package com.nd.android.homework.view.widget;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * @Description BarChart X axis format displaying value
 */

public class MyBarChartXValueFormatter implements IAxisValueFormatter{
    List<String> mXValueList;

    public MyBarChartXValueFormatter(List<String> xValueList) {
        this.mXValueList = xValueList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The value is truncated to an int index, and an index at or past the end gives "".
        // Example: with 3 labels, 2.7 gives index 2, the third label, while 3.0 gives "".
        return (int)value >= mXValueList.size() ? "" : mXValueList.get((int)value);
    }

    public void setXValueList(List<String> xValueList) {
        mXValueList = xValueList;
    }
}
