/*
 * Base fragment holding the accuracy card: a title, a summary line, a column chart and a no-data
 * label, all found in onCreateView. Subclasses fill the card through the protected setters, which
 * assume the view already exists. setColumnDataList switches between two states: chart plus
 * visible summary, or the no-data message with the summary hidden. It caps the chart at nine
 * columns, and makeColumnData colours each column by its rate.
 */
package com.nd.sdp.parentreport.today.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ent.BaseFragment;
import com.nd.ent.EntSkinUtil;
import com.nd.ent.widget.ColumnData;
import com.nd.ent.widget.ColumnLayout;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.R;
import com.nd.sdp.parentreport.today.entity.AccuracyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习正确率
 *
 */
public class TodayAccuracyFragment extends BaseFragment {

    public static final int SUMMARY_SUBJECT_MAX_COUNT = 4;
    /**
     * Columns beyond this count are dropped before drawing.
     */
    private static final int MAX_COLUMN_COUNT = 9;
    /**
     * Both thresholds compare against rates on a 0 to 1 scale, the same values passed to
     * ColumnData.
     */
    private static final float COLUMN_EXCELLENT_LINE = 0.8f;
    private static final float COLUMN_GOOD_LINE = 0.6f;

    private TextView mTvAccuracyTitle;
    private TextView mTvAccuracySummary;
    private ColumnLayout mColumnLayout;
    private RelativeLayout mRelativeLayout;
    private TextView mTvNoData;

    public TodayAccuracyFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_today_accuracy_view, container, false);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_parent);
        mTvAccuracyTitle = (TextView) view.findViewById(R.id.tv_line_title);
        mTvAccuracySummary = (TextView) view.findViewById(R.id.tv_accuracy_summary);
        mColumnLayout = (ColumnLayout) view.findViewById(R.id.columnLayout);
        mTvNoData = (TextView) view.findViewById(R.id.tv_accuracy_no_data);
        // The summary stays hidden until setColumnDataList receives data.
        mTvAccuracySummary.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * 设置父容器背景
     *
     * @param resId 资源ID
     */
    protected void setParentBg(int resId) {
        mRelativeLayout.setBackgroundResource(resId);
    }

    /**
     * 设置图表数据
     *
     * @param accuracyEntities 数据源
     */
    protected void setColumnDataList(List<AccuracyEntity> accuracyEntities) {
        ArrayList<ColumnData> columnDataList = new ArrayList<>();
        if (accuracyEntities == null || accuracyEntities.isEmpty()) {
            if (!columnDataList.isEmpty()) {
                columnDataList.clear();
            }
            // An empty list is still passed to setupColumns, so the chart is given no columns in
            // the no-data state.
            mTvAccuracySummary.setVisibility(View.INVISIBLE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.report_today_no_data);
        } else {
            mTvAccuracySummary.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            columnDataList = new ArrayList<>();
            // subList keeps the first nine entries in their given order. A tenth subject and any
            // after it are not shown.
            if (accuracyEntities.size() > MAX_COLUMN_COUNT) {
                accuracyEntities = accuracyEntities.subList(0, MAX_COLUMN_COUNT);
            }
            for (AccuracyEntity entity : accuracyEntities) {
                ColumnData columnData = makeColumnData(entity.getRate(), entity.getSubjectName());
                columnDataList.add(columnData);
            }
        }
        mColumnLayout.setupColumns(columnDataList);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    protected void setAccuracyTitle(String title) {
        mTvAccuracyTitle.setText(title);
    }

    /**
     * 设置概述
     *
     * @param summary 概述
     */
    protected void setAccuracySummary(String summary) {
        mTvAccuracySummary.setText(summary);
    }

    /**
     * 将列表数据返回成图表对象数据
     *
     * @param rate  比率值
     * @param title 标题
     * @return 图表对象
     */
    private ColumnData makeColumnData(float rate, String title) {
        int primaryColor = EntSkinUtil.getColor(getContext(), R.color.report_today_accuracy_normal);
        // With >= comparisons, 0.8 is excellent, 0.7 is good and 0.5 keeps the normal colour.
        if (rate >= COLUMN_EXCELLENT_LINE) {
            primaryColor = EntSkinUtil.getColor(getContext(), R.color.report_today_accuracy_excellent);
        } else if (rate >= COLUMN_GOOD_LINE) {
            primaryColor = EntSkinUtil.getColor(getContext(), R.color.report_today_accuracy_good);
        }
        return new ColumnData(title, rate, primaryColor);
    }
}
