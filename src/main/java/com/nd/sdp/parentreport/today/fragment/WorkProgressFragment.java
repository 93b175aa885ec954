/*
 * Shows today's homework progress for the current student: a pie chart of finished against total
 * questions, two count labels and the time spent. It takes no date range; newInstance passes an
 * empty Bundle. onCreate injects and attaches the presenter, onActivityCreated reads the student
 * id and sets the fixed title, and onResume requests today's progress. The live, error and cached
 * callbacks all render through setWorkProgressData, and every live result is cached by student id.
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
import com.nd.sdp.parentreport.today.entity.HomeworkProgressEntity;
import com.nd.sdp.parentreport.today.presenter.WorkProgressPresenter;
import com.nd.sdp.parentreport.today.utils.UiUtil;
import com.nd.sdp.parentreport.today.view.IWorkProgressView;
import com.nd.sdp.parentreport.today.view.TodayPieChartView;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

/**
 * 今日进度
 */
public class WorkProgressFragment extends BaseFragment implements IWorkProgressView {

    /**
     * Filled in onCreateView; onActivityCreated and setWorkProgressData depend on them, which
     * holds because onCreateView runs before onActivityCreated.
     */
    private TextView mTvWorkProgressTitle;
    private TodayPieChartView mPieChartView;
    private TextView mTvFinishedCount;
    private TextView mTvTotalCount;
    private TextView mTvUsedTime;
    private TextView mTvNoData;
    private LinearLayout mLlRightContent;

    /**
     * Package-private so the members injector can assign it directly.
     */
    @Inject
    WorkProgressPresenter mWorkProgressPresenter;

    private long mStudentId;

    public WorkProgressFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static WorkProgressFragment newInstance() {
        WorkProgressFragment fragment = new WorkProgressFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TodayCmp todayCmp = Dagger.instance.todayCmp();
        todayCmp.inject(this);
        mWorkProgressPresenter.onViewAttach(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mStudentId = MainInstance.instance().getCurrentStudentId();
        // The title is set once here and is not changed by later data.
        mTvWorkProgressTitle.setText(getResources().getString(R.string.report_today_work_completion));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Relies on mStudentId from onActivityCreated, which always runs before the first
        // onResume.
        mWorkProgressPresenter.getTodayWorkProgress(mStudentId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_today_work_progress_view, container, false);
        mTvWorkProgressTitle = (TextView) view.findViewById(R.id.tv_line_title);
        mPieChartView = (TodayPieChartView) view.findViewById(R.id.pie_chart_work_progress);
        mTvFinishedCount = (TextView) view.findViewById(R.id.tv_finished_count);
        mTvTotalCount = (TextView) view.findViewById(R.id.tv_total_count);
        mTvUsedTime = (TextView) view.findViewById(R.id.tv_use_time);
        mTvNoData = (TextView) view.findViewById(R.id.tv_work_progress_no_data);
        mLlRightContent = (LinearLayout) view.findViewById(R.id.ll_right_content);
        mPieChartView.setVisibility(View.GONE);
        mLlRightContent.setVisibility(View.GONE);

        return view;
    }

    /**
     * 设置今日进度数据
     */
    public void setWorkProgressData(HomeworkProgressEntity homeworkProgressEntity) {
        // The chart title is set before the branch, so it is applied even when the no-data layout
        // is shown.
        mPieChartView.setTitle(getResources().getString(R.string.report_today_work_completed));
        // A null or empty entity shows the no-data text and hides both the chart and the right
        // column.
        if (homeworkProgressEntity == null || homeworkProgressEntity.isEmpty()) {
            mPieChartView.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mLlRightContent.setVisibility(View.GONE);
            mTvNoData.setText(R.string.report_today_no_data);
        } else {
            mPieChartView.setVisibility(View.VISIBLE);
            mLlRightContent.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            // Argument order is finished count, then total count.
            mPieChartView.setHomeworkPieChart(homeworkProgressEntity.getFinished_question_num(), homeworkProgressEntity.getTotal_question_num());

            UiUtil.setRightText(mTvFinishedCount, getResources().getString(R.string.report_today_work_completion_subject),
                    getResources().getString(R.string.report_today_work_count), homeworkProgressEntity.getFinished_question_num());
            UiUtil.setRightText(mTvTotalCount, getResources().getString(R.string.report_today_work_completion_all_subject),
                    getResources().getString(R.string.report_today_work_count), homeworkProgressEntity.getTotal_question_num());
            // The duration in seconds is shown as an HH:mm:ss string built by getUsedTimeFormat.
            mTvUsedTime.setText(getResources().getString(R.string.report_today_work_completion_used_time,
                    getUsedTimeFormat(homeworkProgressEntity.getDuration())));
        }

    }

    /**
     * Parses the second count with pattern "ss" into a Date, then formats that Date as "HH:mm:ss".
     * The default parser lets the seconds roll over, so 75 becomes "00:01:15". On a ParseException
     * it logs the trace and returns an empty string.
     */
    private String getUsedTimeFormat(int timeSecond) {
        Format formatSs = new SimpleDateFormat("ss");
        SimpleDateFormat formatHHmmss = new SimpleDateFormat("HH:mm:ss");
        String days = "";
        try {
            Date ss = (Date) formatSs.parseObject(String.valueOf(timeSecond));
            days = formatHHmmss.format(ss);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWorkProgressPresenter.onViewDetach();
        mWorkProgressPresenter = null;
    }


    @Override
    public void handleWorkProgress(HomeworkProgressEntity workProgressEntity) {
        setWorkProgressData(workProgressEntity);
        // Every live progress result is cached for the student, so the error path below can redraw
        // it.
        mWorkProgressPresenter.saveCacheWorkProgress(mStudentId, workProgressEntity);
    }

    @Override
    public void handleWorkProgressError(String errorMessage) {
        // Shows the error, then asks for the cached progress, which comes back through
        // handleCacheWorkProgress.
        EntToastUtil.show(getCorrectActivity(), errorMessage);
        mWorkProgressPresenter.getCacheWorkProgress(mStudentId);
    }

    @Override
    public void handleCacheWorkProgress(HomeworkProgressEntity workProgressEntity) {
        // Cached data is drawn the same way but not saved again.
        setWorkProgressData(workProgressEntity);
    }
}
