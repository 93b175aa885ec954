/*
 * Shows a student's homework statistics for one subject, or for all subjects when the subject code
 * is empty. newInstance packs the student id, subject code and name into arguments, and
 * onCreateView reads them. onCreateView builds the view tree once, sets the title and hands the
 * cached list from StudyUtils to the presenter. The presenter answers through showHomeworkList,
 * which fills the list and draws either a bar chart of every subject or a pie chart with a
 * dashboard and comment. The date type comes from the host, which must be a StudyActivity because
 * it is cast to one throughout. A matching local broadcast or a pull-to-refresh reloads the data.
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
import com.nd.android.homework.contract.StudyHomeworkView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.model.dto.StudyHomeworkStatistics;
import com.nd.android.homework.model.dto.StudyHomeworkStatisticsDetail;
import com.nd.android.homework.presenter.StudyHomeworkPresenter;
import com.nd.android.homework.utils.DateUtils;
import com.nd.android.homework.utils.IntentUtils;
import com.nd.android.homework.utils.StudyUtils;
import com.nd.android.homework.view.adapter.StudyHomeworkRecyclerAdapter;
import com.nd.android.homework.view.widget.BarChartManager;
import com.nd.android.homework.view.widget.PieChartManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements StudyHomeworkView so the injected presenter can push results back through
 * showHomeworkList.
 */
public class StudyHomeworkFragment extends BaseMvpFragment<StudyHomeworkView, StudyHomeworkPresenter> implements StudyHomeworkView, View.OnClickListener {

    /**
     * Serves both as the log tag and as the value the receiver expects in the EXTRA_TAG extra, so
     * senders must use this exact string to reach this fragment.
     */
    public final static String TAG = "StudyHomeworkFragment";

    /**
     * Kept across onCreateView calls, so inflating and looking up views happens only the first
     * time; later calls reuse the same tree and fields.
     */
    private View mRootView;
    private TextView mTitleTextView;
    private TextView mDescrTextView;
    private RecyclerView mHomeworkRecycler;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mNoDataTextView;
    private BarChart mBarChart;
    private PieChart mPieChart;

    private StudyHomeworkRecyclerAdapter mHomeworkAdapter;
    private BarChartManager mBarChartManager;
    private PieChartManager mPieChartManager;

    /**
     * An empty code marks the all-subjects tab; the code is also the key into the StudyUtils
     * caches read by both chart methods and the receiver.
     */
    private String mSubjectCode = "";
    private String mSubjectName = "";
    private float mScaleOffset = 0f;

    private View mPieChartLayout;
    private View mPieChartDashBoardLayout;
    private TextView mPieChartData1;
    private TextView mPieChartData2;
    private TableRow mPieChartData2Tr;
    private TextView mPieChartData3;
    private ImageView mWrongQuestionArrowIv;
    private TextView mPieChartProgressValue;
    private TextView mPieChartProgressName;

    /**
     * Read from the "student_id" argument and passed to refresh loads and to the wrong-question
     * screen.
     */
    private long mStudentId;
    @Override
    public void inject(AppComponent appComponent) {
        HomeworkComponent homeworkComponent = DaggerHomeworkComponent.builder()
                .appComponent(appComponent)
                .build();
        homeworkComponent.inject(this);
    }

    /**
     * The three bundle keys written here must match the keys read back in onCreateView.
     */
    public static StudyHomeworkFragment newInstance(long id, String subjectCode, String subjectName) {
        StudyHomeworkFragment fragment = new StudyHomeworkFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("student_id", id);
        bundle.putString("EXTRA_SUBJECT_CODE", subjectCode);
        bundle.putString("EXTRA_SUBJECT_NAME", subjectName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are re-read on every view creation, before the cached-view check, so the
        // fields always match the bundle.
        mStudentId = getArguments().getLong("student_id");
        mSubjectCode = getArguments().getString("EXTRA_SUBJECT_CODE");
        mSubjectName = getArguments().getString("EXTRA_SUBJECT_NAME");
        Log.d(TAG, "-- onCreateView：学科 = " + mSubjectName);
        if(mRootView == null) {
            mRootView = inflater.inflate(R.layout.hkc_fragment_study, container, false);
            mHomeworkRecycler = (RecyclerView) mRootView.findViewById(R.id.rv_classwork);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mHomeworkRecycler.setLayoutManager(layoutManager);

            mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.srl_classwork);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.hkc_color14);
            mSwipeRefreshLayout.setSize(80);
            // Pull-to-refresh goes through the host activity's presenter, not this fragment's, and
            // passes the current date type; the spinner is switched off here only for an empty
            // subject code, otherwise showHomeworkList switches it off.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Only the all-subjects tab stops the spinner at once; the load call below
                    // runs in both cases.
                    if(TextUtils.isEmpty(mSubjectCode))
                        mSwipeRefreshLayout.setRefreshing(false);
                    ((StudyActivity)getActivity()).getPresenter().loadHomework(mStudentId, mSubjectCode, getDateType());
                }
            });

            mTitleTextView = (TextView) mRootView.findViewById(R.id.tv_subject_title);
            mDescrTextView = (TextView) mRootView.findViewById(R.id.tv_homework_status_descr);
            mNoDataTextView = (TextView) mRootView.findViewById(R.id.tv_no_homework_data);
            mBarChart = (BarChart) mRootView.findViewById(R.id.bc_all_subjects);
            mBarChartManager = new BarChartManager(getActivity(), mBarChart);
            mPieChart = (PieChart) mRootView.findViewById(R.id.pc_subject);
            mPieChartManager = new PieChartManager(getActivity(), mPieChart);
            mPieChartLayout = mRootView.findViewById(R.id.ll_piechart);
            mPieChartDashBoardLayout = mRootView.findViewById(R.id.ll_piechart_dashboard);
            mPieChartProgressValue = (TextView) mRootView.findViewById(R.id.tv_progress_value);
            mPieChartProgressName = (TextView) mRootView.findViewById(R.id.tv_progress_name);
            mPieChartData1 = (TextView) mRootView.findViewById(R.id.tv_piechart_data1);
            mPieChartData2 = (TextView) mRootView.findViewById(R.id.tv_piechart_data2);
            mPieChartData2Tr = (TableRow) mRootView.findViewById(R.id.tr_wrong_questions_tr);
            mPieChartData3 = (TextView) mRootView.findViewById(R.id.tv_piechart_data3);
            mWrongQuestionArrowIv = (ImageView) mRootView.findViewById(R.id.iv_wrong_question_arrow);
        }

        Log.d(TAG, "--mStudentId = " + mStudentId + ", mSubjectCode = " + mSubjectCode + ", mSubjectName = " + mSubjectName);

        // Both flags are recomputed on each view creation and must be set before the load call
        // below, because showHomeworkList and showPieChart read them to choose which chart to
        // draw.
        mIsAllTab = TextUtils.isEmpty(mSubjectCode);
        mIsToday = isToday();
        // Picks the completion title for "today" and the accuracy title otherwise; the subject
        // name is left blank on the all-subjects tab.
        String title
                = mIsToday
                ? getString(R.string.hkc_study_homework_completion, ((StudyActivity)getActivity()).getDateTypeDescr(), mIsAllTab ? "" : mSubjectName)
                : getString(R.string.hkc_study_homework_accuracy, ((StudyActivity)getActivity()).getDateTypeDescr(), mIsAllTab ? "" : mSubjectName);
        mTitleTextView.setText(title);

        ((StudyHomeworkPresenter) mPresenter).loadHomeworkList(StudyUtils.getInstance().getHomeworkListCache(mSubjectCode));

        // Registers for the refresh action on the local broadcast manager; the matching unregister
        // is in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_STUDY_DATA");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter(intentFilter));

        return mRootView;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "-- onResume：学科 = " + mSubjectName);
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "-- onPause：学科 = " + mSubjectName);
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "-- onStop：学科 = " + mSubjectName);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "-- onDestroy：学科 = " + mSubjectName);
        super.onDestroy();
        // Unregisters after super.onDestroy, still using getActivity() for the broadcast manager
        // instance.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    private boolean mIsToday;
    /**
     * Several fragments can listen for the same action, so a reload happens only when the action
     * matches, the tag equals TAG and the subject code equals this page's code. The reload reads
     * the list cache again rather than any data in the intent.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            String tag = intent.getStringExtra("EXTRA_TAG");
            String subjectCode = intent.getStringExtra("EXTRA_SUBJECT_CODE");
            if(action.equals("ACTION_REFRESH_STUDY_DATA")
                    && TAG.equals(tag) && mSubjectCode.equals(subjectCode)){
                ((StudyHomeworkPresenter) mPresenter).loadHomeworkList(StudyUtils.getInstance().getHomeworkListCache(mSubjectCode));
            }
        }
    };

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Delegates to the host StudyActivity, so it works only while the fragment is attached to one.
     */
    public String getDateType() {
        return ((StudyActivity)getActivity()).getDateType();
    }

    /**
     * True only when the activity's date type is exactly "today"; an empty or null type counts as
     * not today.
     */
    public boolean isToday() {
        String howeworkDateType = getDateType();
        return !TextUtils.isEmpty(howeworkDateType) && howeworkDateType.equals("today");
    }

    private boolean mIsAllTab;
    @Override
    public void showHomeworkList(List<StudyHomeworkStatisticsDetail> homeworks) {
        // Posted to the layout's message queue rather than called directly, so the spinner is
        // stopped on the UI thread.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        //作业列表
        if (homeworks != null && homeworks.size() > 0) {
            Log.d(TAG, "--showHomework：size = " + homeworks.size());
            mNoDataTextView.setVisibility(View.GONE);
            mHomeworkRecycler.setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, "--showHomework：null");
            mHomeworkRecycler.setVisibility(View.GONE);
            mNoDataTextView.setVisibility(View.VISIBLE);
        }
        // A fresh adapter is created on every call, even for an empty or null list, which replaces
        // the previous item click listener as well.
        mHomeworkAdapter = new StudyHomeworkRecyclerAdapter(getActivity(), homeworks);
        mHomeworkRecycler.setAdapter(mHomeworkAdapter);
        if (mIsAllTab && !mIsToday) {
            showBarChart();
        } else {
            showPieChart();
        }

        mHomeworkAdapter.setOnItemClickListener(new StudyHomeworkRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, StudyHomeworkStatisticsDetail s, String dateDescr) {
                // Opens the question detail for the tapped item using its own homework id and
                // subject name, plus the current date type and the row's date text.
                IntentUtils.startHomeworkQuestionDetailActivity(getActivity(), s.stuHomeworkId, s.subjectName, getDateType(), dateDescr);
            }
        });
    }

    /**
     * By the time this runs, mIsAllTab implies mIsToday, since the all-subjects, non-today case
     * goes to the bar chart. If the statistics cache has no entry for this code, the layout is
     * shown but charts and texts keep their earlier content.
     */
    private void showPieChart() {
        mBarChart.setVisibility(View.GONE);
        mPieChartLayout.setVisibility(View.VISIBLE);

        StudyHomeworkStatistics homework = StudyUtils.getInstance().getHomeworkCache(mSubjectCode);
        if (homework != null) {

            ArrayList<Integer> yVals1 = new ArrayList<Integer>();
            ArrayList<Integer> colorList = new ArrayList<Integer>();
            colorList.add(getResources().getColor(R.color.hkc_report_pie_finish_color));
            colorList.add(getResources().getColor(R.color.hkc_report_pie_not_finish_color));
            // For "today" the slices are finished and unfinished counts. When both are zero, the
            // values 0 and 1 give the chart one nonzero slice to draw. Example: 3 finished of 5
            // gives slices 3 and 2 and a label of 60 percent.
            if (mIsToday) {
                if (homework.finishCount == 0 && homework.totalCount - homework.finishCount == 0) {
                    yVals1.add(0);
                    yVals1.add(1);
                } else {
                    yVals1.add(homework.finishCount);
                    yVals1.add(homework.totalCount - homework.finishCount);
                }
                int progressPercent = 0;
                // The total must be positive to avoid dividing by zero; integer division
                // truncates, so 2 of 3 shows 66.
                if(homework.totalCount > 0)
                    progressPercent = homework.finishCount * 100 / homework.totalCount;
                mPieChartProgressValue.setText(getString(R.string.hkc_percentage, progressPercent));
                mPieChartProgressName.setText(R.string.hkc_completion);

            } else {
                // Outside "today" the slices are the correct rate and its complement to 100, so a
                // rate of 72 gives slices 72 and 28 and a 72 percent label.
                yVals1.add(homework.correctRate);
                yVals1.add(100 - homework.correctRate);

                mPieChartProgressValue.setText(getString(R.string.hkc_percentage, homework.correctRate));
                mPieChartProgressName.setText(R.string.hkc_accuracy);
            }

            mPieChartManager.setData(yVals1, colorList);

            // Two cases reach the dashboard: all subjects for today, which shows counts and
            // duration, and one subject outside today, which shows the on-time rate and the
            // wrong-question row. A single subject for today takes the deadline branch instead.
            if (mIsAllTab || !mIsToday) {
                //饼状图下方仪表盘
                mPieChartDashBoardLayout.setVisibility(View.VISIBLE);
                if (mIsAllTab) {
                    mPieChartData1.setText(Html.fromHtml(getResources().getString(R.string.hkc_completion_template1, homework.finishCount)));
                    mPieChartData2.setText(Html.fromHtml(getResources().getString(R.string.hkc_completion_template3, homework.totalCount)));
                    // Views are reused between calls, so the listener, background and arrow set by
                    // the single-subject branch must be cleared here.
                    mPieChartData2Tr.setOnClickListener(null);
                    mPieChartData2Tr.setBackgroundColor(0);
                    mWrongQuestionArrowIv.setVisibility(View.GONE);
                    mPieChartData3.setVisibility(View.VISIBLE);
                    String timeDescription = DateUtils.getTimeDescriptionHMS(homework.duaration);
                    mPieChartData3.setText(Html.fromHtml(getResources().getString(R.string.hkc_completion_template4, timeDescription)));

                } else {
                    mPieChartData1.setText(Html.fromHtml(getResources().getString(R.string.hkc_completion_template5, homework.inTimeFinshRate)));
                    mPieChartData2.setText(Html.fromHtml(getResources().getString(R.string.hkc_completion_template2, homework.wrongCount)));
                    mPieChartData2Tr.setBackgroundResource(R.drawable.hkc_bg_wrong_question_stroke);
                    mWrongQuestionArrowIv.setVisibility(View.VISIBLE);
                    // The wrong-question row becomes a link only when there is at least one wrong
                    // answer; otherwise any old listener is removed.
                    if (homework.wrongCount > 0) {
                        mPieChartData2Tr.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentUtils.startWrongQuestionActivity(getActivity(), mStudentId, getDateType(), mSubjectCode, mSubjectName);
                            }
                        });
                    } else {
                        mPieChartData2Tr.setOnClickListener(null);
                    }
                    mPieChartData3.setVisibility(View.GONE);
                }
                String dateTypeDescr = ((StudyActivity)getActivity()).getDateTypeDescr();

                // Comment bands on the correct rate: below 60, below 75, below 90, or 90 and
                // above; a rate of 82 picks the third text. On the all-subjects tab this text is
                // cleared again below.
                float accuracy = homework.correctRate;
                if (accuracy < 60) {
                    mDescrTextView.setText(getString(R.string.hkc_subject_evaluate_1, dateTypeDescr, mSubjectName));
                } else if (accuracy < 75) {
                    mDescrTextView.setText(getString(R.string.hkc_subject_evaluate_2, dateTypeDescr, mSubjectName));
                } else if (accuracy < 90) {
                    mDescrTextView.setText(getString(R.string.hkc_subject_evaluate_3, dateTypeDescr, mSubjectName));
                } else {
                    mDescrTextView.setText(getString(R.string.hkc_subject_evaluate_4, dateTypeDescr, mSubjectName));
                }
            }
            else {
                //离作业截止时间
                mPieChartDashBoardLayout.setVisibility(View.GONE);
                // For one subject on "today", finds the shortest time left before any deadline
                // that is still in the future. Only items with status 0 are checked. minDistance
                // starts at -1 to mean "none found", and it only takes positive values.
                List<StudyHomeworkStatisticsDetail> shsdTodayList = StudyUtils.getInstance().getHomeworkListCache(mSubjectCode);
                if(shsdTodayList != null && shsdTodayList.size() > 0) {
                    mDescrTextView.setText(R.string.hkc_homework_deadline_tip3);
                    int shsdTodayListSize = shsdTodayList.size();
                    StudyHomeworkStatisticsDetail shsd;
                    long minDistance = -1;
                    Date deadlineDate;
                    for(int i = 0; i < shsdTodayListSize; i ++) {
                        shsd = shsdTodayList.get(i);
                        if(shsd.status == 0) {
                            // completionTime is parsed with the TIME_STAMP pattern and compared
                            // with the current time in milliseconds.
                            deadlineDate = DateUtils.stringToDate(shsd.completionTime, DateUtils.TIME_STAMP);
                            long tempDistance = deadlineDate.getTime() - new Date().getTime();
                            if (tempDistance > 0 && (minDistance < 0 || tempDistance < minDistance)) {
                                minDistance = tempDistance;
                            }
                        }
                    }
                    // If no future deadline was found, the default tip text set above stays.
                    if(minDistance >= 0) {
                        String distanceDescr = DateUtils.getTimeDescription(minDistance, false);
                        // The choice between the two tips depends on how many items are listed,
                        // not on how many are unfinished.
                        if(shsdTodayList.size() > 1)
                            mDescrTextView.setText(getString(R.string.hkc_homework_deadline_tip2, distanceDescr));
                        else
                            mDescrTextView.setText(getString(R.string.hkc_homework_deadline_tip1, distanceDescr));
                    }
                } else {
                    mDescrTextView.setText("");
                }
            }
            // The all-subjects, "today" case shows no comment, overriding any text set above.
            if(mIsAllTab && mIsToday) {
                mDescrTextView.setText("");
            }
        }
    }

    /**
     * Index 0 of the cache holds the all-subjects aggregate and gives the average rate. Entries
     * from index 1 on each become one bar, so a cache of size 1 draws no bars.
     */
    private void showBarChart() {
        mPieChartLayout.setVisibility(View.GONE);
        mBarChart.setVisibility(View.VISIBLE);

        ArrayList<String> xList = new ArrayList<String>();
        ArrayList<Float> yValues = new ArrayList<Float>();
        ArrayList<Integer> colorList = new ArrayList<Integer>();

        List<StudyHomeworkStatistics> homeworks = StudyUtils.getInstance().getHomeworkCache();
        if (homeworks != null && homeworks.size() > 0) {
            int subjectLt60Count = 0;
            String minSubjectName;
            StringBuilder subjectLt60 = new StringBuilder("");
            StudyHomeworkStatistics shsAll = homeworks.get(0);
            Log.d(TAG, "--全部学科平均正确率为：" + shsAll.correctRate);
            float avgSubjectRate = shsAll.correctRate;
            float minSubjectRate = -1;
            StudyHomeworkStatistics shs;
            // The loop tracks the lowest subject rate, seeded from the first subject at i equal to
            // 1. It collects names below 60 and picks a bar color for each subject.
            for (int i = 1; i < homeworks.size(); i++) {
                shs = homeworks.get(i);
                if(i == 1) {
                    minSubjectRate = shs.correctRate;
                    minSubjectName = shs.subjectName;
                }
                if(minSubjectRate > shs.correctRate) {
                    minSubjectRate = shs.correctRate;
                    minSubjectName = shs.subjectName;
                }

                // Each name is added with a leading "、" separator, which is removed after the
                // loop. Only the first five names are listed and the sixth adds the "so on" text,
                // so seven weak subjects give five names plus that suffix.
                if (shs.correctRate < 60){
                    subjectLt60Count ++;
                    if(subjectLt60Count <= 5)
                        subjectLt60.append("、").append(shs.subjectName);
                    else if(subjectLt60Count <= 6){
                        subjectLt60.append(getString(R.string.hkc_so_on));
                    }
                }

                xList.add(shs.subjectName);
                yValues.add(shs.correctRate * 1f);
                int color;
                // Color bands: 80 and above, 60 to 79, and below 60.
                if (shs.correctRate >= 80) {
                    color = getResources().getColor(R.color.hkc_report_excellent_color);
                } else if (shs.correctRate >= 60 && shs.correctRate < 80) {
                    color = getResources().getColor(R.color.hkc_report_not_bad_color);
                } else {
                    color = getResources().getColor(R.color.hkc_report_bad_color);
                }
                colorList.add(color);
            }
            mBarChartManager.setBarChartData(xList, yValues, colorList);
            // Lets the chart be dragged without the pager or refresh layout taking the gesture. On
            // touch down, when the cache holds more than seven entries (the aggregate plus at
            // least seven subjects), the pager is told not to intercept and swipe-refresh is
            // disabled; touch up restores both. Returning false keeps the chart's own touch
            // handling.
            mBarChart.setOnTouchListener(new View.OnTouchListener() {

                private float x, y;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();
                        y = event.getY();
                        if (((StudyActivity)getActivity()).getHomeworkViewPager() != null
                                && StudyUtils.getInstance().getHomeworkCache().size() > 7) {
                            ((StudyActivity)getActivity()).getHomeworkViewPager().requestDisallowInterceptTouchEvent(true);
                            mSwipeRefreshLayout.setEnabled(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (((StudyActivity)getActivity()).getHomeworkViewPager() != null) {
                            ((StudyActivity)getActivity()).getHomeworkViewPager().requestDisallowInterceptTouchEvent(false);
                            mSwipeRefreshLayout.setEnabled(true);
                        }
                        break;
                    }
                    return false;
                }


            });
            //评语
            String dateTypeDescr = ((StudyActivity)getActivity()).getDateTypeDescr();
            if(subjectLt60.length() > 0)
                subjectLt60.deleteCharAt(0);
            String subjectLt60Str = subjectLt60.toString();
            // The comment depends on the average band and on whether the weakest subject is below
            // 60. Example: an average of 80 with a lowest rate of 55 picks the fourth text with
            // the weak-subject names. When the cache holds only the aggregate, minSubjectRate
            // stays -1, so the below-60 variant is used with an empty name list.
            if(avgSubjectRate < 60) {
                mDescrTextView.setText(getString(R.string.hkc_homework_evaluate_1, dateTypeDescr, subjectLt60Str));
            } else if(avgSubjectRate < 75) {
                if(minSubjectRate < 60) {
                    mDescrTextView.setText(getString(R.string.hkc_homework_evaluate_2, dateTypeDescr, subjectLt60Str));
                } else {
                    mDescrTextView.setText(getString(R.string.hkc_homework_evaluate_3, dateTypeDescr));
                }
            } else if(avgSubjectRate < 90) {
                if(minSubjectRate < 60) {
                    mDescrTextView.setText(getString(R.string.hkc_homework_evaluate_4, dateTypeDescr, subjectLt60Str));
                } else {
                    mDescrTextView.setText(getString(R.string.hkc_homework_evaluate_5, dateTypeDescr));
                }
            } else {
                if(minSubjectRate < 60) {
                    mDescrTextView.setText(getString(R.string.hkc_homework_evaluate_6, dateTypeDescr, subjectLt60Str));
                } else {
                    mDescrTextView.setText(getString(R.string.hkc_homework_evaluate_7, dateTypeDescr));
                }
            }
        }
    }


}
