/*
 * Combines the PieChart, a center title and a legend area inflated from one layout. setPieDataList
 * passes the list to the chart, requests a redraw, and rebuilds the legend as rows of up to three
 * entries. The legend entries follow the list order, which is also the order of the slices
 * clockwise from the top.
 */
package com.nd.ele.android.exp.wq.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.PieData;

import java.util.List;

/**
 * 扇形图渲染
 */
public class PieChartView extends RelativeLayout {

    /**
     * Top margin in raw pixels above each legend row.
     */
    private static final int LEGEND_MARGIN_TOP = 24;
    private PieChart mPcReason;
    private TextView mTvCenterTitle;
    private LinearLayout mLlLegendContainer;
    private List<PieData> mPieDataList;

    public PieChartView(Context context) {
        super(context);
        init();
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ele_exp_wq_view_pie_chart, this, true);
        mPcReason = (PieChart) findViewById(R.id.pc_reason);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mLlLegendContainer = (LinearLayout) findViewById(R.id.ll_legend_container);
    }

    public void setPieDataList(List<PieData> list) {
        mPieDataList = list;
        mPcReason.setPieDataList(mPieDataList);
        // postInvalidate queues the redraw and may be called from any thread.
        mPcReason.postInvalidate();
        refreshLegendContainer(list);
    }

    /**
     * 逻辑：每个legend container 包含三个legend 及是否隐藏处理
     */
    private void refreshLegendContainer(List<PieData> list) {
        // Clearing first keeps repeated calls from stacking rows, and a null or empty list leaves
        // the legend empty.
        mLlLegendContainer.removeAllViews();
        if(list == null || list.isEmpty()) {
            return;
        }
        int columnSize = 3;
        // Rounds up: 7 items give 2 full rows plus a remainder of 1, so 3 rows.
        int size = list.size() / 3;
        int rest = list.size() % 3; // 最后一行的个数
        if(rest > 0) {
            size += 1;
        }
        for(int i = 1; i <= size; i ++) {
            View legendItemView = LayoutInflater.from(getContext()).inflate(R.layout.ele_exp_wq_legend_item, this, false);
            TextView tvLeftLegend = (TextView) legendItemView.findViewById(R.id.tv_legend_left);
            TextView tvMiddleLegend = (TextView) legendItemView.findViewById(R.id.tv_legend_middle);
            TextView tvRightLegend = (TextView) legendItemView.findViewById(R.id.tv_legend_right);
            mLlLegendContainer.addView(legendItemView);
            // Params are read after addView, so they belong to the container, and each row gets a
            // 24 pixel top gap.
            MarginLayoutParams layoutParams = (MarginLayoutParams) legendItemView.getLayoutParams();
            layoutParams.topMargin = LEGEND_MARGIN_TOP;
            // Only the last row is shortened to the remainder. With 7 items, row 3 fills only the
            // left legend, and its other two keep the layout's own visibility.
            if(rest != 0 && i == size) {
                columnSize = rest;
            }
            for(int j = 0; j < columnSize; j ++) {
                // Maps row and column to a list index, for example row 3, column 0 gives index 6.
                PieData pieData = list.get((i - 1) * 3 + j);
                switch (j) {
                    case 0:
                        tvLeftLegend.setVisibility(VISIBLE);
                        // The layout must give each legend a left compound drawable. mutate keeps
                        // the tint of one icon from reaching other views that share the same
                        // drawable.
                        Drawable drawableLeft = tvLeftLegend.getCompoundDrawables()[0].mutate(); //左图标
                        // SRC mode replaces the icon's pixels with the legend color.
                        drawableLeft.setColorFilter(pieData.getLegend().getColor(), PorterDuff.Mode.SRC);
                        tvLeftLegend.setText(pieData.getLegend().getLegendName());
                        break;
                    case 1:
                        tvMiddleLegend.setVisibility(VISIBLE);
                        Drawable drawableMiddle = tvMiddleLegend.getCompoundDrawables()[0].mutate(); //左图标
                        drawableMiddle.setColorFilter(pieData.getLegend().getColor(), PorterDuff.Mode.SRC);
                        tvMiddleLegend.setText(pieData.getLegend().getLegendName());
                        break;
                    case 2:
                        tvRightLegend.setVisibility(VISIBLE);
                        Drawable drawableRight = tvRightLegend.getCompoundDrawables()[0].mutate(); //左图标
                        drawableRight.setColorFilter(pieData.getLegend().getColor(), PorterDuff.Mode.SRC);
                        tvRightLegend.setText(pieData.getLegend().getLegendName());
                        break;
                }
            }
        }
    }

    public void setCenterTitle(String title) {
       // A null title shows as empty text.
       mTvCenterTitle.setText(title == null ? "" : title);
    }
}
