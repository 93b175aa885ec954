package com.nd.android.homework.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.nd.android.homework.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description A manager to deal with data jobs such as initial, setting, format for a instance,
 * not include layout setting
 */

public class BarChartManager {
    private Activity mContext;
    private BarChart mBarChart;
    private static String TAG = "BarChartManager";

    /**
     * Looks up the chart by id in the activity, so the activity's layout must already be set when
     * this runs.
     */
    public BarChartManager(Activity context, int barChartId) {
        this.mContext = context;
        initView(barChartId);
        // Boolean.FALSE unboxes to false, so this println never runs and only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BarChartManager(Activity context, @NonNull BarChart barChart) {
        mContext = context;
        mBarChart = barChart;
        barChartConfig();
    }

    /**
     * Fails at once when the id is not found, rather than leaving a null chart to fail later at
     * first use.
     */
    private void initView(int barChartId) {
        mBarChart = (BarChart) mContext.findViewById(barChartId);
        if (mBarChart == null) {
            throw new NullPointerException("Can't not find BarChart Object base on this ID:" + barChartId);
        }
        barChartConfig();
    }

    /**
     * Applies fixed styling only; data is applied later by setBarChartData, which fills in the x
     * labels.
     */
    private void barChartConfig() {
        //Common configure
        mBarChart.setDrawBarShadow(false);
        //Each values show above corresponse bar
        mBarChart.setDrawValueAboveBar(true);
        //close double-finger zoom
        mBarChart.setPinchZoom(false);
        //allow drag if there is more bar on the screen
        mBarChart.setDragEnabled(true);
        //not allow double tap to zoom
        mBarChart.setDoubleTapToZoomEnabled(false);

        //disable grid background
        mBarChart.setDrawGridBackground(false);
        // An empty no-data text leaves the chart blank rather than showing a message before data
        // arrives.
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setContentDescription("");

        mBarChart.setNoDataText("");

        //x axis
        XAxis xAxis = mBarChart.getXAxis();
        //x axis always on the bottom
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //disable vertical gridline
        xAxis.setDrawGridLines(false);
        //set axis line
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.hkc_report_grid_alpha_color));
        //disable x axis line on bottom
        xAxis.setDrawAxisLine(false);
        //setting x axis&vertical grid line color
        xAxis.setGridColor(mContext.getResources().getColor(R.color.hkc_report_grid_alpha_color));

        //set x axis min increment spacing to 1.0
        xAxis.setGranularity(1f);

        //set Bar in x axis average increment
        xAxis.setLabelCount(7);

        //x axis text color
        xAxis.setTextColor(mContext.getResources().getColor(R.color.color_white));

        // Y labels are cut to whole numbers, so values such as 33.3 show as "33".
        MyBarChartYValueFormatter myBarChartYValueFormatter = new MyBarChartYValueFormatter();
        //Y axis
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setValueFormatter(myBarChartYValueFormatter);
        //Disable left axis line
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisLineColor(mContext.getResources().getColor(R.color.hkc_report_grid_alpha_color));
        //set y axis always on the left of chart
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //open horizontal gridline
        leftAxis.setDrawGridLines(true);
        //set gridline color
        leftAxis.setGridColor(mContext.getResources().getColor(R.color.hkc_report_grid_alpha_color));
        //extend y axis max value 15% on the top of max data value
        leftAxis.setSpaceTop(15f);
        //set label color for values on y axis
        leftAxis.setTextColor(mContext.getResources().getColor(R.color.hkc_report_axis_text_color));
        //set Bar in y axis average increment
        leftAxis.setLabelCount(6, false);
        //set y axis minimum value
        leftAxis.setAxisMinimum(0f);
        //set y axis maximum value
        leftAxis.setAxisMaximum(100);

        // The right axis is hidden, so the settings below it only take effect if it is enabled
        // again.
        YAxis rightAxis = mBarChart.getAxisRight();
        //disable y axis on right
        rightAxis.setEnabled(false);
        //close vertical gridline
        rightAxis.setDrawGridLines(false);
        //set Bar in y axis average increment
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(15f);
        //set y axis minimum value
        rightAxis.setAxisMinimum(0f);

        //set chart signboard
        Legend l = mBarChart.getLegend();
        //set all signboard position in chart bottom
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        // The legend is set up in full but then disabled, so this layout only matters if it is
        // enabled again.
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //signboard in outside chart
        l.setDrawInside(false);
        //change signboard form and text size
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        //Disable signboard
        l.setEnabled(false);
    }

    /**
     * The bar at index i gets yValueList[i] and the label xValueList[i]; colorList is applied as a
     * set of bar colours in order.
     */
    public void setBarChartData(List<String> xValueList, List<Float> yValueList, List<Integer> colorList) {
        XAxis xAxis = mBarChart.getXAxis();

        //Y value list, which should be assembled as BarEntry list
        ArrayList<BarEntry> yValuesEntryList = new ArrayList<>();

        for (int i = 0; i < yValueList.size(); i++) {
            Log.i(TAG, "yvalue:" + String.valueOf(yValueList.get(i)));
            yValuesEntryList.add(new BarEntry(i, yValueList.get(i)));
        }

        // Reuses the first data set when one exists, so the chart keeps its BarData and only its
        // values and colours change.
        if (mBarChart.getData() != null && ((BarData) mBarChart.getData()).getDataSetCount() > 0) {
            Log.d(TAG, "setBarChartData-mBarChart.getData().size:" + ((BarData) mBarChart.getData()).getDataSetCount());
            //If there is data in BarChart, so we just reset it's value
            BarDataSet barDataSet = (BarDataSet) ((BarData) mBarChart.getData()).getDataSetByIndex(0);
            barDataSet.setValues(yValuesEntryList);
            barDataSet.setValueTextColor(Color.WHITE);
            barDataSet.setColors(colorList);
            // Full width is 0.4 from 7 bars up; below that it scales linearly, e.g. 3 bars give
            // 3/7*0.4 ≈ 0.171, and 0 bars give 0.
            if (yValueList.size() >= 7) {
                ((BarData) mBarChart.getData()).setBarWidth(0.4f);
            } else {
                // the bar width is based on 7 bars,
                // so scale the width down when there are fewer than 7 bars
                ((BarData) mBarChart.getData()).setBarWidth(yValueList.size() / 7.0f * 0.4f);
            }
            ((BarData) mBarChart.getData()).notifyDataChanged();

            // A new formatter is set on each call so the labels follow the current xValueList.
            MyBarChartXValueFormatter myBarChartXValueFormatter = new MyBarChartXValueFormatter(xValueList);
            xAxis.setValueFormatter(myBarChartXValueFormatter);
            // Both the data and the chart must be told of the change so the axis ranges are worked
            // out again.
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet barDataSet = new BarDataSet(yValuesEntryList, "");
            barDataSet.setColors(colorList);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bar labels show the value cut to an integer with a percent sign, e.g. 87.6 shows as
            // "87%".
            data.setValueFormatter(new DefaultValueFormatter(5) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return (int) value + "%";
                }
            });
            barDataSet.setValueTextColor(Color.WHITE);
            if (yValueList.size() >= 7) {
                data.setBarWidth(0.4f);
            } else {
                // the bar width is based on 7 bars,
                // so scale the width down when there are fewer than 7 bars
                data.setBarWidth(yValueList.size() / 7.0f * 0.4f);
            }

            // Turning off highlighting means taps do not mark bars.
            data.setHighlightEnabled(false);
            mBarChart.setData(data);

            MyBarChartXValueFormatter myBarChartXValueFormatter = new MyBarChartXValueFormatter(xValueList);
            xAxis.setValueFormatter(myBarChartXValueFormatter);
        }

        mBarChart.invalidate();

        // At most 7 bars fit in view at once; with more, the rest are reached by dragging.
        if (yValueList.size() > 7) {
            //最多只能展示7个条目
            mBarChart.setVisibleXRange(1, 7);
        } else {
            // With an empty list this sets a range of 1 to 0.
            mBarChart.setVisibleXRange(1, yValueList.size());
        }
    }
}
