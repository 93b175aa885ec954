package com.nd.android.homework.view.widget;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @Description BarChart Y axis value format, shows each value as an integer
 */

public class MyBarChartYValueFormatter implements IAxisValueFormatter {
    public MyBarChartYValueFormatter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Truncates toward zero, so 19.9 shows as "19" and -0.5 shows as "0".
        return "" + (int)value;
    }
}
