/*
 * Shows one student's homework correct rate for a date range through the inherited accuracy view:
 * per-subject columns plus one summary sentence. The range and title come from the arguments or
 * setParams, and unlike the performance screen onActivityCreated keeps them and only reads the
 * student id. onResume and setParams call getDate, which sets the title and asks the injected
 * presenter for data. Live, error and cached results all draw through setWorkAccuracyData, and
 * every successful result is cached by student id. onDestroy detaches and drops the presenter.
 */
package com.nd.sdp.parentreport.today.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nd.ent.EntToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.MainInstance;
import com.nd.sdp.parentreport.R;
import com.nd.sdp.parentreport.today.di.Dagger;
import com.nd.sdp.parentreport.today.di.TodayCmp;
import com.nd.sdp.parentreport.today.entity.AccuracyEntity;
import com.nd.sdp.parentreport.today.entity.HomeworkCorrectRateEntity;
import com.nd.sdp.parentreport.today.entity.HomeworkCorrectRateSubjectEntity;
import com.nd.sdp.parentreport.today.presenter.WorkAccuracyPresenter;
import com.nd.sdp.parentreport.today.utils.UiUtil;
import com.nd.sdp.parentreport.today.view.IWorkAccuracyView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 作业正确率
 */
public class WorkAccuracyFragment extends TodayAccuracyFragment implements IWorkAccuracyView {

    /**
     * Request state used by getDate; all three strings can be set by setArguments or setParams.
     */
    private long mStudentId;
    private String mTitleDate;
    private String mFromDate;
    private String mEndDate;

    /**
     * Package-private so WorkAccuracyFragment_MembersInjector can assign it directly.
     */
    @Inject
    WorkAccuracyPresenter mWorkAccuracyPresenter;

    public WorkAccuracyFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses the keys "from_date", "end_date" and "title_date", which differ from the keys used by
     * TodayPerformanceFragment.
     */
    public static WorkAccuracyFragment newInstance(String fromDate, String endDate, String titleDate) {
        WorkAccuracyFragment fragment = new WorkAccuracyFragment();
        Bundle args = new Bundle();
        args.putString("from_date", fromDate);
        args.putString("end_date", endDate);
        args.putString("title_date", titleDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        mFromDate = args.getString("from_date");
        mEndDate = args.getString("end_date");
        mTitleDate = args.getString("title_date");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TodayCmp todayCmp = Dagger.instance.todayCmp();
        // Must run before onViewAttach, since the presenter is null until injected.
        todayCmp.inject(this);
        mWorkAccuracyPresenter.onViewAttach(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the student id is set here, so the dates from newInstance survive to the first
        // request.
        mStudentId = MainInstance.instance().getCurrentStudentId();
    }

    @Override
    public void onResume() {
        super.onResume();
        getDate();
    }

    public void setParams(String fromDate, String endDate, String titleDate) {
        mFromDate = fromDate;
        mEndDate = endDate;
        mTitleDate = titleDate;
        getDate();
    }

    /**
     * 设置标题并请求数据
     */
    public void getDate() {
        // The title resource is formatted with mTitleDate, the same label later used in the
        // summary.
        setAccuracyTitle(getResources().getString(R.string.report_today_work_accuracy, mTitleDate));
        mWorkAccuracyPresenter.getWorkAccuracy(mStudentId, mFromDate, mEndDate);
    }

    /**
     * 设置今日作业正确率的数据
     */
    private void setWorkAccuracyData(HomeworkCorrectRateEntity homeworkCorrectRateEntities) {
        // With no data the columns are cleared by passing null, and the previous summary text is
        // left unchanged.
        if (homeworkCorrectRateEntities == null || !homeworkCorrectRateEntities.hasData()) {
            setColumnDataList(null);
        } else {
            // One list collects every subject for the columns; the other holds the same entity
            // objects for subjects below 0.6, used to name weak subjects.
            List<AccuracyEntity> columnDataPartList = new ArrayList<AccuracyEntity>();
            List<AccuracyEntity> accuracyEntityList = new ArrayList<AccuracyEntity>();
            for (HomeworkCorrectRateSubjectEntity homeworkCorrectRateSubjectEntity : homeworkCorrectRateEntities.getSubjectEntities()) {
                AccuracyEntity accuracyEntity = new AccuracyEntity();
                accuracyEntity.setRate(homeworkCorrectRateSubjectEntity.getCorrect_rate());
                accuracyEntity.setSubjectName(homeworkCorrectRateSubjectEntity.getSubject_name());
                columnDataPartList.add(accuracyEntity);

                // Strictly less than 0.6 counts as weak, so a subject at exactly 0.6 is not named.
                if (homeworkCorrectRateSubjectEntity.getCorrect_rate() < 0.6) {
                    accuracyEntityList.add(accuracyEntity);
                }
            }
            setColumnDataList(columnDataPartList);

            float correct_rate = homeworkCorrectRateEntities.getCorrect_rate();
            // Built even when no subject is weak; the no-weak branches above the lowest tier
            // simply do not use it.
            String subjects = UiUtil.getLowestAccuracySubject(accuracyEntityList, getContext());
            String message;
            // Tiers by overall rate: 0.9 and above, 0.75 and above, 0.6 and above, then lowest.
            // Each tier has a "but" variant that adds the weak subjects. For example, overall 0.8
            // with one subject at 0.5 gives the good_but message naming that subject. Below 0.6
            // the same message with subjects is used in both branches.
            if (correct_rate >= 0.9) {
                if (accuracyEntityList.isEmpty()) {
                    message = getResources().getString(R.string.report_today_work_accuracy_type_excellent, mTitleDate);
                } else {
                    message = getResources().getString(R.string.report_today_work_accuracy_type_excellent_but, mTitleDate, subjects);
                }
            } else if (correct_rate >= 0.75) {
                if (accuracyEntityList.isEmpty()) {
                    message = getResources().getString(R.string.report_today_work_accuracy_type_good, mTitleDate);
                } else {
                    message = getResources().getString(R.string.report_today_work_accuracy_type_good_but, mTitleDate, subjects);
                }
            } else if (correct_rate >= 0.6) {
                if (accuracyEntityList.isEmpty()) {
                    message = getResources().getString(R.string.report_today_work_accuracy_type_ordinary, mTitleDate);
                } else {
                    message = getResources().getString(R.string.report_today_work_accuracy_type_ordinary_but, mTitleDate, subjects);
                }
            } else {
                if (accuracyEntityList.isEmpty()) {
                    message = getResources().getString(R.string.report_today_work_accuracy_type_pool, mTitleDate, subjects);
                } else {
                    message = getResources().getString(R.string.report_today_work_accuracy_type_pool, mTitleDate, subjects);
                }
            }
            setAccuracySummary(message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWorkAccuracyPresenter.onViewDetach();
        mWorkAccuracyPresenter = null;
    }

    @Override
    public void handleWorkAccuracy(HomeworkCorrectRateEntity homeworkCorrectRateEntities) {
        setWorkAccuracyData(homeworkCorrectRateEntities);
        // Every live result is saved, whatever the date range.
        mWorkAccuracyPresenter.saveCacheWorkCorrectRate(mStudentId, homeworkCorrectRateEntities);
    }

    @Override
    public void handleWorkAccuracyError(String errorMessage) {
        EntToastUtil.show(getContext(), errorMessage);
        // After the toast, loads the cached rates, which return through handleCacheWorkAccuracy.
        mWorkAccuracyPresenter.getCacheWorkCorrectRate(mStudentId);
    }

    @Override
    public void handleCacheWorkAccuracy(HomeworkCorrectRateEntity homeworkCorrectRateEntities) {
        // Cached data is rendered but not saved again.
        setWorkAccuracyData(homeworkCorrectRateEntities);
    }
}
