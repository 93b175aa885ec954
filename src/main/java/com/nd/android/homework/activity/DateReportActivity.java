/*
 * Shows one student's homework correct rates for a single date. onCreate builds the title from the
 * student's name and the date, gives the list an empty adapter and asks the presenter for rates.
 * setHomeworkCorrectRate then fills the summary line and the list. A Handler delays hiding the
 * loading dialog, and onDestroy drops its pending callbacks.
 */
package com.nd.android.homework.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.DateReportView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.model.dto.HomeworkCorrectRate;
import com.nd.android.homework.model.dto.HomeworkCorrectRateSum;
import com.nd.android.homework.presenter.DateReportPresenter;
import com.nd.android.homework.view.adapter.HomeworkCorrectRateAdapter;

import java.util.ArrayList;

/**
 * 天天向上：学生某一天各学科作业的正确率（IntentUtils.startDateReportActivity，今日报告的“昨日”）
 */
public class DateReportActivity extends BaseMvpActivity<DateReportView, DateReportPresenter> implements DateReportView {

    /**
     * Milliseconds that hideLoadingDelay waits before hiding the loading dialog.
     */
    private static final long HIDE_LOADING_DELAY = 300L;

    private final Handler mHandler = new Handler();
    private TextView mSummaryTextView;
    private TextView mNoDataTextView;
    private HomeworkCorrectRateAdapter mAdapter;

    @Override
    public void inject(AppComponent appComponent) {
        DaggerHomeworkComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hkc_activity_date_report);
        long studentId = getIntent().getLongExtra("extra_student_id", 0L);
        String studentName = getIntent().getStringExtra("extra_student_name");
        String date = getIntent().getStringExtra("extra_date");
        // A null name or date becomes an empty string, so the formatted title never contains null.
        QuestionPagerTitle.init(this, getString(R.string.hkc_date_report_title, studentName == null ? "" : studentName,
                date == null ? "" : date));
        mSummaryTextView = (TextView) findViewById(R.id.tv_date_report_summary);
        mNoDataTextView = (TextView) findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_date_report);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so the list has an adapter before the presenter answers.
        mAdapter = new HomeworkCorrectRateAdapter(this, new ArrayList<HomeworkCorrectRate>());
        recyclerView.setAdapter(mAdapter);
        // The date is passed as both the start and the end, so the request covers that one day;
        // the last two arguments are null.
        mPresenter.getHomeworkCorrectRate(studentId, date, date, null, null);
    }

    @Override
    public void setHomeworkCorrectRate(HomeworkCorrectRateSum homeworkCorrectRateSum) {
        boolean empty = homeworkCorrectRateSum == null || homeworkCorrectRateSum.homeworkCorrectRateList == null
                || homeworkCorrectRateSum.homeworkCorrectRateList.isEmpty();
        mNoDataTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The summary updates whenever a result arrives, even when its list is empty; a null
        // result keeps the earlier text. Math.round turns a correct rate of 66.6 into 67.
        if (homeworkCorrectRateSum != null) {
            mSummaryTextView.setText(getString(R.string.hkc_date_report_summary, homeworkCorrectRateSum.total,
                    homeworkCorrectRateSum.correctNum, Math.round(homeworkCorrectRateSum.correctRate)));
        }
        // An empty or null list gives the adapter a new empty list, which replaces any earlier
        // rows.
        mAdapter.setDataList(empty ? new ArrayList<HomeworkCorrectRate>() : homeworkCorrectRateSum.homeworkCorrectRateList);
    }

    @Override
    public void hideLoadingDelay() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        }, HIDE_LOADING_DELAY);
    }

    @Override
    protected void onDestroy() {
        // Removes the delayed hide so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
