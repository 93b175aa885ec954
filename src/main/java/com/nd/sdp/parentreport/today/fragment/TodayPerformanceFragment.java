/*
 * Shows one student's performance report for a date range: a title, a summary sentence chosen by
 * beat rate, a pie chart of praise, criticism and neutral counts, and three count labels. onCreate
 * injects the presenter and attaches this view. onActivityCreated fixes the student id, the
 * "today" title and today's date range. onResume and setParams then call getData, which sets the
 * title and asks the presenter for the report. The three view callbacks (live result, error,
 * cached result) all draw through setPerformanceData, and onDestroy detaches and drops the
 * presenter.
 */
package com.nd.sdp.parentreport.today.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ent.BaseFragment;
import com.nd.ent.EntToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.MainInstance;
import com.nd.sdp.parentreport.R;
import com.nd.sdp.parentreport.today.di.Dagger;
import com.nd.sdp.parentreport.today.di.TodayCmp;
import com.nd.sdp.parentreport.today.entity.TodayPerformanceReportEntity;
import com.nd.sdp.parentreport.today.presenter.TodayPerformancePresenter;
import com.nd.sdp.parentreport.today.utils.DateUtil;
import com.nd.sdp.parentreport.today.utils.UiUtil;
import com.nd.sdp.parentreport.today.view.ITodayPerformanceView;
import com.nd.sdp.parentreport.today.view.TodayPieChartView;

import javax.inject.Inject;

/**
 * 今日表现
 **/
public class TodayPerformanceFragment extends BaseFragment implements ITodayPerformanceView {
    /**
     * View references filled in onCreateView; they are null before it, so getData and
     * setPerformanceData must not run before the view exists.
     */
    private TextView mTvPerformanceTitle;
    private TextView mTvPerformanceSummary;
    private TodayPieChartView mPieChartView;
    private TextView mTvCriticism;
    private TextView mTvNeutral;
    private TextView mTvPraise;
    private TextView mTvNoData;
    private LinearLayout mLlRightContent;

    /**
     * Package-private rather than private because TodayPerformanceFragment_MembersInjector assigns
     * this field directly from another class.
     */
    @Inject
    TodayPerformancePresenter mPerformancePresenter;

    /**
     * Request state read by getData on every fetch; mTitleDate is also compared with the "today"
     * label to decide caching.
     */
    private long mStudentId;
    private String mTitleDate;
    private String mFromDate;
    private String mEndDate;

    public TodayPerformanceFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the dates under the keys "fromDate" and "endDate", which setArguments reads straight
     * back into the fields.
     */
    public static TodayPerformanceFragment newInstance(String fromDate, String endDate) {
        TodayPerformanceFragment fragment = new TodayPerformanceFragment();
        Bundle args = new Bundle();
        args.putString("fromDate", fromDate);
        args.putString("endDate", endDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Reads the Bundle without a null check, so passing null arguments throws a
        // NullPointerException here.
        mFromDate = args.getString("fromDate");
        mEndDate = args.getString("endDate");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onViewAttach, since mPerformancePresenter stays null until
        // the component fills it.
        TodayCmp todayCmp = Dagger.instance.todayCmp();
        todayCmp.inject(this);
        mPerformancePresenter.onViewAttach(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Overwrites any dates taken from setArguments with today's date as "yyyyMMdd" and sets
        // the title to the today label, so the first request always covers today unless setParams
        // is called later.
        mStudentId = MainInstance.instance().getCurrentStudentId();
        mTitleDate = getString(R.string.report_today_menu_today);
        mFromDate = DateUtil.getTodayData("yyyyMMdd");
        mEndDate = DateUtil.getTodayData("yyyyMMdd");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_today_performance_view, container, false);
        mTvPerformanceTitle = (TextView) view.findViewById(R.id.tv_line_title);
        mTvPerformanceSummary = (TextView) view.findViewById(R.id.tv_performance_summary);
        mPieChartView = (TodayPieChartView) view.findViewById(R.id.pie_chart_performance);
        mTvCriticism = (TextView) view.findViewById(R.id.tv_criticism);
        mTvNeutral = (TextView) view.findViewById(R.id.tv_neutral);
        mTvPraise = (TextView) view.findViewById(R.id.tv_praise);
        mTvNoData = (TextView) view.findViewById(R.id.tv_performance_no_data);
        mLlRightContent = (LinearLayout) view.findViewById(R.id.ll_right_content);

        // Data areas start hidden until a result arrives; the summary uses INVISIBLE so it keeps
        // its space, while GONE collapses the chart and the right column.
        mPieChartView.setVisibility(View.GONE);
        mTvPerformanceSummary.setVisibility(View.INVISIBLE);
        mLlRightContent.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning to the screen reloads the current range.
        getData();
    }

    /**
     * Replaces the range and title, then fetches at once; the view must already exist because
     * getData writes to the title view.
     */
    public void setParams(String fromDate, String endDate, String titleDate) {
        mFromDate = fromDate;
        mEndDate = endDate;
        mTitleDate = titleDate;
        getData();
    }

    /**
     * 设置标题并请求数据
     */
    public void getData() {
        // The title resource is formatted with mTitleDate, so a custom range shows its own label
        // in the heading.
        mTvPerformanceTitle.setText(getResources().getString(R.string.report_today_performance, mTitleDate));
        mPerformancePresenter.getPerformanceReportByDate(mStudentId, mFromDate, mEndDate);
    }

    /**
     * 设置今日表现的数据
     */
    private void setPerformanceData(TodayPerformanceReportEntity performanceReportEntity) {
        // A null or empty report switches to the no-data layout; the earlier summary text and
        // counts stay in their hidden views.
        if (performanceReportEntity == null || performanceReportEntity.isEmpty()) {
            mPieChartView.setVisibility(View.GONE);
            mTvPerformanceSummary.setVisibility(View.INVISIBLE);
            mLlRightContent.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.report_today_no_data);
        } else {
            mPieChartView.setVisibility(View.VISIBLE);
            mTvPerformanceSummary.setVisibility(View.VISIBLE);
            mLlRightContent.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);

            // Picks the summary by beat rate: 0.8 and above is excellent, 0.6 and above is good,
            // anything lower is normal. Each is formatted with the title, the ranking and the rate
            // times 100, so 0.85 becomes 85.0.
            if (performanceReportEntity.getBeatRate() >= 0.8f) {
                mTvPerformanceSummary.setText(getResources().getString(R.string.report_today_performance_summary_excellent, mTitleDate, performanceReportEntity.getRanking(), performanceReportEntity.getBeatRate() * 100));
            } else if (performanceReportEntity.getBeatRate() >= 0.6f) {
                mTvPerformanceSummary.setText(getResources().getString(R.string.report_today_performance_summary_good, mTitleDate, performanceReportEntity.getRanking(), performanceReportEntity.getBeatRate() * 100));
            } else {
                mTvPerformanceSummary.setText(getResources().getString(R.string.report_today_performance_summary_normal, mTitleDate, performanceReportEntity.getRanking(), performanceReportEntity.getBeatRate() * 100));
            }

            mPieChartView.setTitle(getResources().getString(R.string.report_today_performance_praise_title));
            // Argument order is praise, criticism, neutral, matching the three labels below.
            mPieChartView.setPerformancePieChart(performanceReportEntity.getTotalPraise(), performanceReportEntity.getTotalCriticism(), performanceReportEntity.getTotalNeutral());

            // Each label joins a category name, the shared count unit and that category's total.
            UiUtil.setRightText(mTvPraise, getResources().getString(R.string.report_today_performance_praise), getResources().getString(R.string.report_today_performance_count),
                    performanceReportEntity.getTotalPraise());
            UiUtil.setRightText(mTvCriticism, getResources().getString(R.string.report_today_performance_criticism), getResources().getString(R.string.report_today_performance_count),
                    performanceReportEntity.getTotalCriticism());
            UiUtil.setRightText(mTvNeutral, getResources().getString(R.string.report_today_performance_neutral), getResources().getString(R.string.report_today_performance_count),
                    performanceReportEntity.getTotalNeutral());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and then nulls it, so any getData or presenter callback after
        // onDestroy would throw.
        mPerformancePresenter.onViewDetach();
        mPerformancePresenter = null;
    }

    @Override
    public void handlePerformance(TodayPerformanceReportEntity performanceReportEntity) {
        setPerformanceData(performanceReportEntity);
        // Only a result fetched under the today label is cached. Because the cache is keyed by
        // student id alone, this keeps other ranges from replacing today's stored report.
        if (mTitleDate.equals(getString(R.string.report_today_menu_today))) {
            mPerformancePresenter.saveCachePerformanceReport(mStudentId, performanceReportEntity);
        }
    }

    @Override
    public void handlePerformanceError(String errorMessage) {
        // After the toast, falls back to the cached report, which returns through
        // handleCachePerformance.
        EntToastUtil.show(getContext(), errorMessage);
        mPerformancePresenter.getCachePerformanceReport(mStudentId);
    }

    @Override
    public void handleCachePerformance(TodayPerformanceReportEntity performanceReportEntity) {
        // Cached data is drawn the same way but is not saved again.
        setPerformanceData(performanceReportEntity);
    }
}
