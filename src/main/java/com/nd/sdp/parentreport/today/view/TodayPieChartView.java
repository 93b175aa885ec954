/*
 * Compound view that inflates a pie chart with a percentage label and a title. It draws either a
 * praise/criticism/neutral breakdown or a homework completion ratio. Each drawing method clears
 * the chart's intervals, adds them as cumulative end angles ending at 360, starts the animation,
 * then sets the percentage text. A zero total instead draws one full-circle interval and a zero
 * percent.
 */
package com.nd.sdp.parentreport.today.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.ent.EntSkinUtil;
import com.nd.ent.widget.PieChart;
import com.nd.sdp.parentreport.R;

import java.text.NumberFormat;

/**
 * 今日表现View
 */

public class TodayPieChartView extends FrameLayout
{
    //自定义PieChart饼图
    private PieChart mPieChart;
    private TextView mTvPercent;
    /**
     * Kept for the getString calls that format the zero-percent text.
     */
    private Context mContext;
    private TextView mTvTitle;

    public TodayPieChartView( Context context )
    {
        this(context, null);
    }

    public TodayPieChartView( Context context, AttributeSet attrs )
    {
        this(context, attrs, 0);
    }

    public TodayPieChartView( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.report_today_pie_chart, this, true);
        // Lets child views draw outside this layout's bounds.
        setClipChildren(false);
        mPieChart = (PieChart) findViewById(R.id.pie_chart);
        mTvPercent = (TextView) findViewById(R.id.tv_percent);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * 表现扇形图
     *
     * @param praiseCount    表扬次数
     * @param criticismCount 批评次数
     * @param neutralCount   中性评价次数
     */
    public void setPerformancePieChart( int praiseCount, int criticismCount, int neutralCount )
    {
        // Sum of all three counts; zero is handled separately because it is the divisor below.
        int total = praiseCount + criticismCount + neutralCount;
        if (total == 0)
        {
            mTvPercent.setText(mContext.getString(R.string.report_today_percent, 0));
            mPieChart.clearInterval();
            mPieChart.addInterval(360, EntSkinUtil.getColor(getContext(), R.color.report_today_accuracy_good));
            mPieChart.startAnimation();
            return;
        }
        // Angles are cumulative boundaries from integer division. Praise 2, criticism 1 and
        // neutral 1 give a total of 4, so praise ends at 180, criticism at 270, and neutral fills
        // to 360.
        int praiseAngle = praiseCount * 360 / total;
        int criticismAngle = (criticismCount + praiseCount) * 360 / total;
        mPieChart.clearInterval();
        mPieChart.addInterval(praiseAngle, EntSkinUtil.getColor(getContext(), R.color.report_today_accuracy_excellent));
        mPieChart.addInterval(criticismAngle, EntSkinUtil.getColor(getContext(), R.color.report_today_accuracy_normal));
        mPieChart.addInterval(360, EntSkinUtil.getColor(getContext(), R.color.report_today_accuracy_good));
        mPieChart.startAnimation();

        //显示好评率
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        // The percent instance shows whole percents by default, so 2 of 4 reads 50% and 1 of 3
        // reads 33%.
        numberFormat.setMinimumFractionDigits(0);
        mTvPercent.setText(numberFormat.format((double) praiseCount / total));
    }

    /**
     * 设置作业扇形图
     *
     * @param accomplished 已完成数
     * @param totalCount   总数
     */
    public void setHomeworkPieChart( int accomplished, int totalCount )
    {
        // A zero total shows 0 percent and a full background ring, avoiding division by zero.
        if (totalCount == 0)
        {
            mTvPercent.setText(mContext.getString(R.string.report_today_percent, 0));
            mPieChart.clearInterval();
            mPieChart.addInterval(360, EntSkinUtil.getColor(getContext(), R.color.report_today_work_pie_chart_bg));
            mPieChart.startAnimation();
            return;
        }
        // For example, 3 of 4 done gives an excellent-coloured arc to 270 degrees and background
        // from there to 360, with 75% shown.
        int accomplishAngle = accomplished * 360 / totalCount;
        mPieChart.clearInterval();
        mPieChart.addInterval(accomplishAngle, EntSkinUtil.getColor(getContext(), R.color
                .report_today_accuracy_excellent));
        mPieChart.addInterval(360, EntSkinUtil.getColor(getContext(), R.color
                .report_today_work_pie_chart_bg));
        mPieChart.startAnimation();

        //显示完成率
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(0);
        mTvPercent.setText(numberFormat.format((double) accomplished / totalCount));
    }

    public void setTitle(String title)
    {
        mTvTitle.setText(title);
    }
}
