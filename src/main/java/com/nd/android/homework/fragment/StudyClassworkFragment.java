/*
 * A fragment that shows a student's classwork accuracy, either across all subjects as a bar chart
 * or for one subject as a pie chart. An empty subject code selects the all-subjects mode. On each
 * view creation it reads its arguments, sets the title and hands the cached list for that subject
 * code to the presenter. The contract's showClassworkList callback then fills the list and draws
 * the chart, reading more statistics from the StudyUtils caches. A local
 * "ACTION_REFRESH_STUDY_DATA" broadcast reloads from the cache, and pull-to-refresh asks the
 * hosting StudyActivity's presenter to fetch again, so the host must be a StudyActivity.
 */
package com.nd.android.homework.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.nd.android.homework.R;
import com.nd.android.homework.activity.StudyActivity;
import com.nd.android.homework.base.BaseMvpFragment;
import com.nd.android.homework.contract.StudyClassworkView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.model.dto.StudyClassworkStatistics;
import com.nd.android.homework.model.dto.StudyClassworkStatisticsDetail;
import com.nd.android.homework.presenter.StudyClassworkPresenter;
import com.nd.android.homework.utils.IntentUtils;
import com.nd.android.homework.utils.StudyUtils;
import com.nd.android.homework.view.adapter.StudyClassworkRecyclerAdapter;
import com.nd.android.homework.view.widget.BarChartManager;
import com.nd.android.homework.view.widget.PieChartManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The MVP view for classwork statistics; mPresenter comes from the base class and is filled by
 * inject.
 */
public class StudyClassworkFragment extends BaseMvpFragment<StudyClassworkView, StudyClassworkPresenter>
        implements StudyClassworkView, View.OnClickListener {

    /**
     * Used as the log tag and also as the EXTRA_TAG value a refresh broadcast must carry before
     * this fragment reloads.
     */
    public static final String TAG = "StudyClassworkFragment";

    /**
     * Read from the "student_id" argument in onCreateView and passed on to refresh requests and to
     * the detail screens.
     */
    private long mStudentId;
    /**
     * Empty selects the all-subjects bar chart, any other value the single-subject pie chart; it
     * is also the key for the StudyUtils cache lookups.
     */
    private String mSubjectCode = "";
    private String mSubjectName = "";

    private StudyClassworkRecyclerAdapter mClassworkAdapter;

    private PieChartManager mPieChartManager;
    private BarChartManager mBarChartManager;
    private RecyclerView mClassworkRecycler;
    private PieChart mPieChart;

    private TextView mTitleTextView;
    private TextView mDescrTextView;
    private TextView mNoDataTextView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private View mPieChartLayout;
    private View mPieChartDashBoardLayout;
    private TextView mPieChartProgressValue;
    private TextView mPieChartProgressName;
    private TextView mPieChartData1;
    private TextView mPieChartData2;
    private TableRow mPieChartData2Tr;
    private TextView mPieChartData3;

    private BarChart mBarChart;
    private float mScaleOffset = 0;
    /**
     * Names of subjects whose rate is below 60, joined with "、"; showBarChart builds it and places
     * it in the evaluation text.
     */
    String mLowScoreSubjectStr;

    private ImageView mWrongQuestionArrowIv;

    /**
     * Kept across onCreateView calls so the layout is inflated and its views looked up only once;
     * later calls return the same hierarchy.
     */
    private View mRootView;

    public StudyClassworkFragment() {
        // Keeps a class reference to Hack so the hotfix loader can patch this class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the homework Dagger component on top of the application component and injects this
     * fragment's members.
     */
    @Override
    public void inject(AppComponent appComponent) {
        HomeworkComponent homeworkComponent = DaggerHomeworkComponent
                .builder()
                .appComponent(appComponent)
                .build();
        homeworkComponent.inject(this);
    }

    /**
     * @param studentId   学生id
     * @param subjectCode 科目code
     * @param subjectName 科目名称
     * @return StudyClassworkFragment
     */
    public static StudyClassworkFragment newInstance(long studentId, String subjectCode, String subjectName) {
        // The values go into the arguments Bundle so the fragment can read them again after the
        // system recreates it; the keys must match those read in onCreateView.
        StudyClassworkFragment fragment = new StudyClassworkFragment();
        Bundle args = new Bundle();
        Log.d(TAG, "--studentId = " + studentId);
        args.putLong("student_id", studentId);
        args.putString("EXTRA_SUBJECT_CODE", subjectCode);
        args.putString("EXTRA_SUBJECT_NAME", subjectName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are read on every call, before the root-view check, so the fields hold the
        // argument values even when the cached view is reused.
        mStudentId = getArguments().getLong("student_id");
        mSubjectCode = getArguments().getString("EXTRA_SUBJECT_CODE");
        mSubjectName = getArguments().getString("EXTRA_SUBJECT_NAME");
        // Only the first call inflates the layout and looks up the views; each later call skips
        // this block.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.hkc_fragment_study, container, false);
            mClassworkRecycler = (RecyclerView) mRootView.findViewById(R.id.rv_classwork);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mClassworkRecycler.setLayoutManager(layoutManager);

            mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.srl_classwork);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.hkc_color14);
            mSwipeRefreshLayout.setSize(80);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onRefresh() {
                    // In all-subjects mode the spinner is stopped at once, yet the load request
                    // below still runs with the empty code.
                    if (TextUtils.isEmpty(mSubjectCode)) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    ((StudyActivity) getActivity()).getPresenter().loadClasswork(mStudentId, mSubjectCode, getDateType());
                }
            });

            mTitleTextView = (TextView) mRootView.findViewById(R.id.tv_subject_title);
            mDescrTextView = (TextView) mRootView.findViewById(R.id.tv_homework_status_descr);
            mNoDataTextView = (TextView) mRootView.findViewById(R.id.tv_no_homework_data);

            mBarChart = (BarChart) mRootView.findViewById(R.id.bc_all_subjects);
            mBarChartManager = new BarChartManager(getActivity(), mBarChart);
            mPieChart = (PieChart) mRootView.findViewById(R.id.pc_subject);
            mPieChartManager = new PieChartManager(getActivity(), mPieChart);

            mPieChartLayout = (View) mRootView.findViewById(R.id.ll_piechart);
            mPieChartDashBoardLayout = mRootView.findViewById(R.id.ll_piechart_dashboard);
            mPieChartProgressValue = (TextView) mRootView.findViewById(R.id.tv_progress_value);
            mPieChartProgressName = (TextView) mRootView.findViewById(R.id.tv_progress_name);
            mPieChartData1 = (TextView) mRootView.findViewById(R.id.tv_piechart_data1);
            mPieChartData2 = (TextView) mRootView.findViewById(R.id.tv_piechart_data2);
            mPieChartData2 = (TextView) mRootView.findViewById(R.id.tv_piechart_data2);
            mPieChartData2Tr = (TableRow) mRootView.findViewById(R.id.tr_wrong_questions_tr);
            mWrongQuestionArrowIv = (ImageView) mRootView.findViewById(R.id.iv_wrong_question_arrow);
            mPieChartData3 = (TextView) mRootView.findViewById(R.id.tv_piechart_data3);
        }

        Log.d(TAG, "--mStudentId = " + mStudentId + ", mSubjectCode = " + mSubjectCode + ", mSubjectName = " + mSubjectName);
        // The title joins the host's date-type description with the subject name; in all-subjects
        // mode the name is left blank.
        String title = getString(R.string.hkc_study_classwork_accuracy,
                ((StudyActivity) getActivity()).getDateTypeDescr(),
                TextUtils.isEmpty(mSubjectCode) ? "" : mSubjectName);
        mTitleTextView.setText(title);

        // The first display comes from the StudyUtils cache for this subject code rather than from
        // a new request.
        mPresenter.loadClassworkList(StudyUtils.getInstance().getClassworkListCache(mSubjectCode));

        // A receiver is registered on each onCreateView for the refresh action; onDestroy
        // unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_STUDY_DATA");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver,
                new IntentFilter(intentFilter));
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreateView, so refresh broadcasts
        // stop reaching this fragment once it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A reload needs all three to match: the action, an EXTRA_TAG equal to TAG, and the
            // same subject code. A broadcast with the right tag and an empty subject code reaches
            // only the all-subjects fragment.
            String action = intent.getAction();
            String tag = intent.getStringExtra("EXTRA_TAG");
            String subjectCode = intent.getStringExtra("EXTRA_SUBJECT_CODE");
            if (action.equals("ACTION_REFRESH_STUDY_DATA") &&
                    TAG.equals(tag) && mSubjectCode.equals(subjectCode)) {
                mPresenter.loadClassworkList(StudyUtils.getInstance().getClassworkListCache(mSubjectCode));
            }
        }
    };

    /**
     * Delegates to the hosting StudyActivity, so it needs the fragment to be attached to one.
     */
    public String getDateType() {
        return ((StudyActivity) getActivity()).getDateType();
    }

    @Override
    public void showClassworkList(List<StudyClassworkStatisticsDetail> classworks) {
        // The refresh spinner is stopped whatever the result, including a null or empty list.
        mSwipeRefreshLayout.setRefreshing(false);
        if (classworks != null && classworks.size() > 0) {
            Log.d(TAG, "--showClasswork:" + classworks.size());
            mNoDataTextView.setVisibility(View.GONE);
            mClassworkRecycler.setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, "--showClasswork:null");
            mClassworkRecycler.setVisibility(View.GONE);
            mNoDataTextView.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every call, even for a null or empty list. Clicking an item
        // opens the detail screen for that item's subject, not for this fragment's subject.
        mClassworkAdapter = new StudyClassworkRecyclerAdapter(getActivity(), classworks);
        mClassworkRecycler.setAdapter(mClassworkAdapter);
        mClassworkAdapter.setOnItemClickListener(new StudyClassworkRecyclerAdapter.OnRecyclerViewItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(View view, StudyClassworkStatisticsDetail scs, String dateDescr) {
                IntentUtils.startClassworkDetailActivity(getActivity(),
                        mStudentId, getDateType(), scs.subjectCode, scs.subjectName, dateDescr);
            }
        });

        // The chart follows the same empty-subject-code rule as the rest of the fragment.
        if (TextUtils.isEmpty(mSubjectCode)) {
            showBarChart();
        } else {
            showPieChart();
        }
    }

    /**
     * Draws the single-subject view from the cached statistics for mSubjectCode. If the cache
     * returns null, the pie layout becomes visible but none of its contents are set.
     */
    private void showPieChart() {
        mBarChart.setVisibility(View.GONE);
        mPieChartLayout.setVisibility(View.VISIBLE);

        StudyClassworkStatistics classwork = StudyUtils.getInstance().getClassworkCache(mSubjectCode);
        if (classwork != null) {
            ArrayList<Integer> yVals1 = new ArrayList<>();
            ArrayList<Integer> colorList = new ArrayList<>();
            // The two slices are correct answers and the rest of allCount. For example, allCount
            // 20 and rightCount 15 give slices of 15 and 5.
            yVals1.add(classwork.rightCount);
            yVals1.add(classwork.allCount - classwork.rightCount);
            colorList.add(getResources().getColor(R.color.hkc_report_pie_finish_color));
            colorList.add(getResources().getColor(R.color.hkc_report_pie_not_finish_color));
            mPieChartManager.setData(yVals1, colorList);

            mPieChartProgressValue.setText(getString(R.string.hkc_percentage, classwork.rate));
            mPieChartProgressName.setText(R.string.hkc_accuracy);

            // The first line shows rightCount plus wrongCount, which can differ from allCount when
            // some questions are neither right nor wrong.
            mPieChartData1.setText(Html.fromHtml(getResources().getString(
                    R.string.hkc_completion_template1, classwork.rightCount + classwork.wrongCount)));
            mPieChartData2.setText(Html.fromHtml(getResources().getString(
                    R.string.hkc_completion_template2, classwork.wrongCount)));
            // The wrong-question row gets a stroked background and an arrow and becomes clickable,
            // opening the wrong-question detail for this subject.
            mPieChartData2Tr.setBackgroundResource(R.drawable.hkc_bg_wrong_question_stroke);
            mWrongQuestionArrowIv.setVisibility(View.VISIBLE);
            mPieChartData2Tr.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    IntentUtils.startClassworkWrongQuestionDetailActivity(getActivity(),
                            mStudentId,
                            getDateType(),
                            mSubjectCode, mSubjectName);
                }
            });

            mPieChartData3.setVisibility(View.GONE);

            String dateTypeDescr = ((StudyActivity) getActivity()).getDateTypeDescr();
            // Rate bands choose the evaluation text: below 60 uses template 1, 60 to 74 template
            // 2, 75 to 89 template 3, and 90 or above template 4. A rate of 75 therefore gives
            // template 3.
            if (classwork.rate < 60) {
                mDescrTextView.setText(getString(R.string.hkc_subject_evaluate_1, dateTypeDescr, mSubjectName));
            } else if (classwork.rate < 75) {
                mDescrTextView.setText(getString(R.string.hkc_subject_evaluate_2, dateTypeDescr, mSubjectName));
            } else if (classwork.rate < 90) {
                mDescrTextView.setText(getString(R.string.hkc_subject_evaluate_3, dateTypeDescr, mSubjectName));
            } else {
                mDescrTextView.setText(getString(R.string.hkc_subject_evaluate_4, dateTypeDescr, mSubjectName));
            }
        }
    }

    /**
     * Draws the all-subjects chart from the cached list. Entry 0 holds the overall average and
     * each later entry holds one subject. For example, [overall 72, A 55, B 80] draws bars A 55 in
     * the bad colour and B 80 in the excellent colour, sets the minimum to 55 and the low-score
     * string to "A", then picks evaluate_2, because 72 is in 60 to 74 and 55 is below 60.
     */
    private void showBarChart() {
        mPieChartLayout.setVisibility(View.GONE);
        mBarChart.setVisibility(View.VISIBLE);

        ArrayList<String> xList = new ArrayList<>();//横坐标值
        ArrayList<Float> yValues = new ArrayList<>();//y轴的数值
        ArrayList<Integer> colorList = new ArrayList<>();

        List<StudyClassworkStatistics> classworks = StudyUtils.getInstance().getClassworkCache();
        if (classworks != null && classworks.size() > 0) {
            StudyClassworkStatistics scsAll = classworks.get(0);
            Log.d(TAG, "--全部学科平均正确率为：" + scsAll.rate);
            int avgSubjectRate = scsAll.rate;
            // Stays -1 when the list holds only the overall entry, because the loop then has no
            // subject to read.
            int minSubjectRate = -1;//找出当前科目的最低正确率
            String minSubjectName;

            StringBuilder lowScoreSubjectSb = new StringBuilder();
            List<StudyClassworkStatistics> lowScoreSubjectList = new ArrayList<>();
            for (int i = 1; i < classworks.size(); i++) {
                StudyClassworkStatistics scs = classworks.get(i);

                // The first subject seeds the minimum, and the check below replaces it with any
                // lower rate that follows.
                if (i == 1) {
                    minSubjectRate = scs.rate;
                    minSubjectName = scs.subjectName;
                }
                if (minSubjectRate > scs.rate) {
                    minSubjectRate = scs.rate;
                    minSubjectName = scs.subjectName;
                }

                // Subjects below 60 are collected for the low-score text; the loop starts at 1, so
                // the overall entry is never included.
                if (i >= 1 && scs.rate < 60) {
                    lowScoreSubjectList.add(scs);
                }
                xList.add(scs.subjectName);

                float percent = scs.rate;
                yValues.add(percent);
                int color;
                // Bar colour bands: 80 or above is excellent, 60 to 79 is not bad, and anything
                // below 60 is bad.
                if (percent >= 80) {
                    color = getResources().getColor(R.color.hkc_report_excellent_color);
                } else if (percent >= 60 && percent < 80) {
                    color = getResources().getColor(R.color.hkc_report_not_bad_color);
                } else {
                    color = getResources().getColor(R.color.hkc_report_bad_color);
                }
                colorList.add(color);
            }

            // The separator is appended after every name except the last, so [A, B] becomes "A、B"
            // and a single name has no separator.
            int index = 0;
            for (StudyClassworkStatistics studyClassworkStatistics : lowScoreSubjectList) {
                lowScoreSubjectSb.append(studyClassworkStatistics.subjectName);
                if (index != lowScoreSubjectList.size() - 1) {
                    lowScoreSubjectSb.append("、");
                }
                index++;
            }
            mLowScoreSubjectStr = lowScoreSubjectSb.toString();

            mBarChartManager.setBarChartData(xList, yValues, colorList);
            mBarChart.setOnTouchListener(new View.OnTouchListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On ACTION_DOWN the host's ViewPager is told not to intercept, so drags on
                    // the chart stay with the chart; ACTION_UP hands interception back.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //通知父中的ViewPager不要拦截子View的事件
                            if (((StudyActivity) getActivity()).getClassworkViewPager() != null)
                                ((StudyActivity) getActivity()).getClassworkViewPager().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            if (((StudyActivity) getActivity()).getClassworkViewPager() != null)
                                ((StudyActivity) getActivity()).getClassworkViewPager().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                    // Returning false leaves the event unconsumed, so the chart still receives and
                    // handles the touch itself.
                    return false;
                }
            });

            String dateTypeDescr = ((StudyActivity) getActivity()).getDateTypeDescr();
            // The overall average picks the band: below 60, 60 to 74, 75 to 89, or 90 and above.
            // Within the three upper bands, a lowest subject rate below 60 selects the variant
            // that lists the low-scoring subjects. The lowest band always lists them.
            if (avgSubjectRate < 60) {
                mDescrTextView.setText(getString(R.string.hkc_classwork_evaluate_1, dateTypeDescr, mLowScoreSubjectStr));
            } else if (avgSubjectRate < 75) {
                if (minSubjectRate < 60) {
                    mDescrTextView.setText(getString(R.string.hkc_classwork_evaluate_2, dateTypeDescr, mLowScoreSubjectStr));
                } else {
                    mDescrTextView.setText(getString(R.string.hkc_classwork_evaluate_3, dateTypeDescr));
                }
            } else if (avgSubjectRate < 90) {
                if (minSubjectRate < 60) {
                    mDescrTextView.setText(getString(R.string.hkc_classwork_evaluate_4, dateTypeDescr, mLowScoreSubjectStr));
                } else {
                    mDescrTextView.setText(getString(R.string.hkc_classwork_evaluate_5, dateTypeDescr));
                }
            } else {
                if (minSubjectRate < 60) {
                    mDescrTextView.setText(getString(R.string.hkc_classwork_evaluate_6, dateTypeDescr, mLowScoreSubjectStr));
                } else {
                    mDescrTextView.setText(getString(R.string.hkc_classwork_evaluate_7, dateTypeDescr));
                }
            }
        }
    }
}
