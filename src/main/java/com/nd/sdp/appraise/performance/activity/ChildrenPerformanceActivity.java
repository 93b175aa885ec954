/*
 * Shows one student's praise, neutral and criticism totals, plus one list fragment per category,
 * for a chosen time range. The student comes from MainInstance. Totals come through
 * PieChartDataPresenter, which answers via handleData, handleErrorData or handleCacheData, and
 * each successful answer is cached per student so that a later failure can fall back on it. One
 * listener serves both radio groups: category ids switch fragments, and every other id changes the
 * range, reloads the totals and pushes the new range into each existing fragment. Fragments are
 * hidden and shown, not replaced, so each keeps its loaded list.
 */
package com.nd.sdp.appraise.performance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.sdp.appraise.performance.Dagger;
import com.nd.sdp.appraise.performance.base.BaseActivity;
import com.nd.sdp.appraise.performance.fragment.CriticismFragment;
import com.nd.sdp.appraise.performance.fragment.NeutralFragment;
import com.nd.sdp.appraise.performance.fragment.PerformanceBaseFragment;
import com.nd.sdp.appraise.performance.fragment.PraiseFragment;
import com.nd.sdp.appraise.performance.presenter.PieChartDataPresenter;
import com.nd.sdp.appraise.performance.utils.TimeUtil;
import com.nd.sdp.appraise.performance.view.IPieChartView;
import com.nd.sdp.parentreport.MainInstance;
import com.nd.sdp.parentreport.R;
import com.nd.sdp.performance.entity.PerformanceReportEntity;

import javax.inject.Inject;

/**
 * 孩子的表现评价：表扬、中性、批评的总数，以及三类各自的列表（页签切换）；时间范围可选近七天、
 * 近三十天或本学期
 */
public class ChildrenPerformanceActivity extends BaseActivity implements IPieChartView, RadioGroup.OnCheckedChangeListener {

    private static final String TAG_PRAISE = "praise";
    private static final String TAG_NEUTRAL = "neutral";
    private static final String TAG_CRITICISM = "criticism";

    /**
     * Set by injectMembers; it must be in place before onCreate reaches onViewAttach.
     */
    @Inject
    PieChartDataPresenter mPieChartDataPresenter;

    private TextView mSummary;
    private long mStudentId;
    private String mStudentName;
    /**
     * Range bounds as strings from TimeUtil. The fragments get them through setTimeParams, so both
     * sides must change together.
     */
    private String mFromTime;
    private String mToTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_children_performance_activity);
        mStudentId = MainInstance.instance().getCurrentStudentId();
        mStudentName = MainInstance.instance().getCurrentStudentName();
        // Without a student name the generic screen title is used.
        setTitle(mStudentName == null ? getString(R.string.report_performance_title) : mStudentName);
        mSummary = (TextView) findViewById(R.id.report_performance_summary);
        // The default range is the last seven days up to today, the same as the fallback branch in
        // onCheckedChanged.
        mFromTime = TimeUtil.getSevenDayTime();
        mToTime = TimeUtil.getTodayTime();
        ((RadioGroup) findViewById(R.id.report_performance_range)).setOnCheckedChangeListener(this);
        ((RadioGroup) findViewById(R.id.report_performance_tabs)).setOnCheckedChangeListener(this);
        // The view is attached before the first request, so the presenter has somewhere to deliver
        // results.
        mPieChartDataPresenter.onViewAttach(this);
        mPieChartDataPresenter.getPieChartData(mStudentId, mFromTime, mToTime);
        // The praise tab is shown first, created with the range just set.
        showTab(TAG_PRAISE);
    }

    @Override
    protected void injectMembers() {
        Dagger.instance.performanceCmp().inject(this);
    }

    @Override
    protected void onDestroy() {
        mPieChartDataPresenter.onViewDetach();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.report_performance_tab_praise) {
            showTab(TAG_PRAISE);
        } else if (checkedId == R.id.report_performance_tab_neutral) {
            showTab(TAG_NEUTRAL);
        } else if (checkedId == R.id.report_performance_tab_criticism) {
            showTab(TAG_CRITICISM);
        } else {
            // Any id that is neither a tab nor the thirty-day or term button falls to seven days.
            // That includes the seven-day button and -1 from a cleared check.
            if (checkedId == R.id.report_performance_range_thirty) {
                mFromTime = TimeUtil.getThirdtyDayTime();
                mToTime = TimeUtil.getTodayTime();
            } else if (checkedId == R.id.report_performance_range_term) {
                // The term range takes both bounds from TimeUtil, while the other ranges end
                // today.
                mFromTime = TimeUtil.getAllTermFromTime();
                mToTime = TimeUtil.getAllTermToTime();
            } else {
                mFromTime = TimeUtil.getSevenDayTime();
                mToTime = TimeUtil.getTodayTime();
            }
            mPieChartDataPresenter.getPieChartData(mStudentId, mFromTime, mToTime);
            // Only fragments already created get the new range here; tabs opened later receive it
            // from the fields in showTab.
            for (String tag : new String[]{TAG_PRAISE, TAG_NEUTRAL, TAG_CRITICISM}) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment instanceof PerformanceBaseFragment) {
                    ((PerformanceBaseFragment) fragment).setTimeParams(mFromTime, mToTime);
                    ((PerformanceBaseFragment) fragment).refreshData();
                }
            }
        }
    }

    private void showTab(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other category fragment is hidden in the same transaction, so only the chosen one
        // is visible.
        for (String other : new String[]{TAG_PRAISE, TAG_NEUTRAL, TAG_CRITICISM}) {
            Fragment shown = getSupportFragmentManager().findFragmentByTag(other);
            if (shown != null && !other.equals(tag)) {
                transaction.hide(shown);
            }
        }
        if (fragment == null) {
            PerformanceBaseFragment created;
            if (TAG_NEUTRAL.equals(tag)) {
                created = NeutralFragment.newInstance();
            } else if (TAG_CRITICISM.equals(tag)) {
                created = CriticismFragment.newInstance();
            } else {
                created = PraiseFragment.newInstance();
            }
            // A new fragment gets the current range and student before it is added.
            created.setTimeParams(mFromTime, mToTime);
            created.setStudentParams(mStudentId, mStudentName);
            transaction.add(R.id.report_performance_container, created, tag);
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets a tab change go through even after state has been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void handleData(PerformanceReportEntity entity) {
        showSummary(entity);
        // Each successful answer is cached for this student, so handleErrorData has something to
        // show later.
        mPieChartDataPresenter.savePieChartCacheData(mStudentId, entity);
    }

    @Override
    public void handleErrorData(String msg) {
        // A null message leaves the previous summary text in place.
        if (msg != null) {
            mSummary.setText(msg);
        }
        // The totals last shown (kept from an earlier answer) stand in when the service fails.
        mPieChartDataPresenter.getCachePieChartData(mStudentId);
    }

    @Override
    public void handleCacheData(PerformanceReportEntity entity) {
        // An empty cache changes nothing on screen.
        if (entity != null) {
            showSummary(entity);
        }
    }

    private void showSummary(PerformanceReportEntity entity) {
        if (entity == null) {
            return;
        }
        // The format resource receives three values in the order praise, neutral, criticism.
        mSummary.setText(getString(R.string.report_performance_summary, entity.getTotalPraise(),
                entity.getTotalNeutral(), entity.getTotalCriticism()));
    }
}
