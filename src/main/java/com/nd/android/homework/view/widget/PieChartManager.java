/*
 * Wraps an MPAndroidChart PieChart in a fixed, non-interactive donut style and fills it from plain
 * value and color lists. Both constructors obtain the chart, by view id from the Activity or
 * directly, then apply the same configuration. setData then replaces the chart data and redraws.
 * Slices carry no labels, no visible value text and no legend.
 */
package com.nd.android.homework.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PieChartManager {
    private Activity mContext;
    private PieChart mPieChart;
    public PieChartManager(Activity context, int pieChartId) {
        mContext = context;
        initView(pieChartId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PieChartManager(Activity context, @NonNull PieChart pieChart) {
        mContext = context;
        mPieChart = pieChart;
        pieChartConfig();
    }

    /**
     * Throws NullPointerException naming the id when the Activity has no view with that id, so a
     * bad id fails at construction rather than on the first setData.
     */
    private void initView(int pieChartId) {
        mPieChart = (PieChart) mContext.findViewById(pieChartId);
        if (mPieChart == null) {
            throw new NullPointerException("Can't not find PieChart Object base on this ID:" + pieChartId);
        }
        pieChartConfig();
    }

    private void pieChartConfig() {
        mPieChart.setUsePercentValues(false);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setNoDataText("");

        mPieChart.setRotation(270);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setCenterText("");
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setHoleColor(Color.TRANSPARENT);
        // Rotation is switched on again further down; the later call is the one that takes effect.
        mPieChart.setRotationEnabled(false);
        mPieChart.setTouchEnabled(false);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // Hole radius as a percentage of the chart radius, leaving a ring a quarter of the radius
        // wide.
        mPieChart.setHoleRadius(75);
        mPieChart.setTransparentCircleRadius(58f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);

        mPieChart.setHighlightPerTapEnabled(true);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        // The legend is styled but disabled, so none of these settings show.
        l.setEnabled(false);
        l.setYOffset(0f);
    }

    /**
     * Builds one unlabeled entry per value in list order; colorList is handed to the data set as
     * is, so colors pair with slices by position. An empty valueList gives a data set with no
     * entries.
     */
    public void setData(List<Integer> valueList, List<Integer> colorList) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        final int count = valueList.size();
        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry(valueList.get(i), ""));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        dataSet.setColors(colorList);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        // Value text is transparent, so the formatted values are laid out but not visible.
        data.setValueTextColor(Color.TRANSPARENT);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }
}
