/*
 * Shows one student's homework report for the current day: a pie chart of finished against
 * unfinished questions, bold question counts, time spent, and a per-item progress list. onCreate
 * reads the student id and name from the Intent, builds the views in initView, and only when the
 * id is positive asks the presenter for progress. The TodayReportView callback setHomeworkProgress
 * then fills the counts and list and switches between a no-data look and the percentage-plus-pie
 * look. A link opens DateReportActivity for the previous day, with the date computed from server
 * time.
 */
package com.nd.android.homework.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.TodayReportView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.model.dto.HomeworkProgress;
import com.nd.android.homework.presenter.TodayReportPresenter;
import com.nd.android.homework.utils.DateUtils;
import com.nd.android.homework.utils.ServerTimeUtils;
import com.nd.android.homework.view.adapter.HomeworkProgressAdapter;
import com.nd.android.homework.view.widget.PieChartManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TodayReportActivity extends BaseMvpActivity<TodayReportView, TodayReportPresenter> implements TodayReportView {

    /**
     * These two keys are used both to read this activity's extras and to pass the same student to
     * DateReportActivity.
     */
    public static final String EXTRA_STUDENT_ID = "extra_student_id";
    public static final String EXTRA_STUDENT_NAME = "extra_student_name";
    private final String TAG = TodayReportActivity.class.getSimpleName();
    //图表管理
    private PieChartManager mPieChartManager;
    //学生id
    long mStudentId;
    //学生名
    String mStudentName;
    //完成百分比标签 例如：完成75%
    private TextView mPiePercentTagTv;
    //完成标签 例如：完成
    private TextView mPieFinishTagTv;
    //今日报告完成练习数
    private TextView mTodayReportFinishTv;
    //今日报告做题总数
    private TextView mTodayReportAllQuestionTv;
    //今日报告做题用时
    private TextView mTodayReportTimeTv;
    //饼图的边框
    private LinearLayout mPieStatusLl;
    //返回按钮
    private ImageView mBackIv;
    //切换时间选择器按钮
    private ImageView mDateTimePickerIv;
    //学习报告头部控件
    private RelativeLayout mReportStatusRl;
    // 去昨日做题报告
    private TextView mToYesterdayReportTv;
    //做题情况列表
    private HomeworkProgressAdapter mHomeworkProgressAdapter;
    //做题情况列表控件
    private RecyclerView mRankingRv;
    //标题
    private TextView mTitleTv;

    @Override
    public void inject(AppComponent appComponent) {
        // Builds a HomeworkComponent on top of the app-level component and lets it inject this
        // activity's fields.
        HomeworkComponent build = DaggerHomeworkComponent
                .builder()
                .appComponent(appComponent)
                .build();
        build.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hkc_activity_today_report);
        Intent intent = getIntent();
        // A missing extra gives 0, which the check below treats as "no student", so no request is
        // made.
        mStudentId = intent.getLongExtra(EXTRA_STUDENT_ID, 0);
        mStudentName = intent.getStringExtra(EXTRA_STUDENT_NAME);
        // Views must be bound before the request is issued, so that the progress callback finds
        // non-null widgets.
        initView();
        if (mStudentId > 0) {
            // The second argument is an empty string. setHomeworkProgress below is the view
            // callback that renders a HomeworkProgress result.
            mPresenter.getHomeworkProgress(mStudentId, "");
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mPieChartManager = new PieChartManager(this, R.id.pc_homework_status);
        mPieFinishTagTv = (TextView) findViewById(R.id.tv_pie_finish_tag);
        mPiePercentTagTv = (TextView) findViewById(R.id.tv_pie_finish_percent);
        mPieStatusLl = (LinearLayout) findViewById(R.id.ll_pie_status_des);
        mTodayReportFinishTv = (TextView) findViewById(R.id.tv_today_report_finish_tv);
        mTodayReportAllQuestionTv = (TextView) findViewById(R.id.tv_today_report_all_question_tv);
        mTodayReportTimeTv = (TextView) findViewById(R.id.tv_today_report_time_tv);
        mBackIv = (ImageView) findViewById(R.id.iv_report_title_bar_left);
        mDateTimePickerIv = (ImageView) findViewById(R.id.iv_report_title_bar_right);
        mReportStatusRl = (RelativeLayout) findViewById(R.id.rl_report_question_status);
        mToYesterdayReportTv = (TextView) findViewById(R.id.tv_to_yesterday_report);
        // The date picker is not offered on this screen; the only date navigation is the yesterday
        // link.
        mDateTimePickerIv.setVisibility(View.GONE);
        mRankingRv = (RecyclerView) findViewById(R.id.rv_subject_ranking);
        mTitleTv = (TextView) findViewById(R.id.tv_report_title_bar_title);
        mTitleTv.setText(mStudentName + getString(R.string.hkc_homework_status_tag));
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToYesterdayReportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toYesterdayReport();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        mRankingRv.setLayoutManager(layoutManager);
        // The adapter starts with an empty list; setHomeworkProgress replaces it through
        // setDataList.
        mHomeworkProgressAdapter = new HomeworkProgressAdapter(this,new ArrayList<>());
        mRankingRv.setAdapter(mHomeworkProgressAdapter);
    }

    /**
     * 跳转到昨日作业完成状态
     */
    private void toYesterdayReport() {
        Calendar cal = Calendar.getInstance();
        // Uses server time, not the device clock, so a wrong device date does not change which day
        // counts as yesterday.
        cal.setTime(new Date(ServerTimeUtils.getCurrentServerTime(this)));
        // Calendar.add rolls over month and year boundaries, so the first day of a month steps
        // back to the last day of the previous month.
        cal.add(Calendar.DATE, -1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String yesterday = simpleDateFormat.format(cal.getTime());
        Intent intent = new Intent(this, DateReportActivity.class);
        intent.putExtra(EXTRA_STUDENT_ID, mStudentId);
        // DateReportActivity receives the date under a literal key as a yyyy-MM-dd string, for
        // example "2000-01-31".
        intent.putExtra("extra_date", yesterday);
        intent.putExtra(EXTRA_STUDENT_NAME, mStudentName);
        startActivity(intent);
    }


    /**
     * 设置饼图数据
     *
     * @param homeworkProgress 返回的对象
     */
    private void setPieData(HomeworkProgress homeworkProgress) {
        ArrayList<Integer> yVals1 = new ArrayList<>();
        ArrayList<Integer> colorList = new ArrayList<>();
        // Slice values and colors are index-aligned: slice 0 is finished, slice 1 is the
        // remainder. For example, 18 finished of 30 gives [18, 12].
        yVals1.add(homeworkProgress.finishedQuestionNum);
        yVals1.add(homeworkProgress.totalQuestionNum - (homeworkProgress.finishedQuestionNum));
        colorList.add(getResources().getColor(R.color.hkc_report_pie_finish_color));
        colorList.add(getResources().getColor(R.color.hkc_report_pie_not_finish_color));
        mPieChartManager.setData(yVals1, colorList);
    }

    @Override
    public void setHomeworkProgress(HomeworkProgress homeworkProgress) {
        // Logs the whole item list, and it dereferences the list before any null check.
        Log.d(TAG, homeworkProgress.homeworkProgressItemList.toString());
        // Counts are turned into strings, and only the number part is drawn in bold.
        mTodayReportFinishTv.setText(boldStringSpan(homeworkProgress.finishedQuestionNum + ""));
        mTodayReportAllQuestionTv.setText(boldStringSpan(homeworkProgress.totalQuestionNum + ""));
        mTodayReportTimeTv.setText(DateUtils.getTimeDescriptionHMS(homeworkProgress.duration));
        mHomeworkProgressAdapter.setDataList(homeworkProgress.homeworkProgressItemList);
        // The empty-list branch does not check the counts. It hides the header and the "finished"
        // label, shows the no-data text at a smaller size, and uses a transparent circle in place
        // of the pie.
        if (homeworkProgress.homeworkProgressItemList.isEmpty()){
            mReportStatusRl.setVisibility(View.GONE);
            mPieFinishTagTv.setVisibility(View.GONE);
            mPiePercentTagTv.setText(getString(R.string.hkc_no_data_tag));
            mPiePercentTagTv.setTextSize(12);
            mPieStatusLl.setBackgroundResource(R.drawable.hkc_circle_trans_parent);
        }else{
            // Every view changed in the empty branch is set back here, because the same activity
            // may get a second result that has items.
            mReportStatusRl.setVisibility(View.VISIBLE);
            mPieFinishTagTv.setVisibility(View.VISIBLE);
            // Float division and then rounding. For example, 18/30 gives 0.6, shown as "60%", and
            // 2/3 gives 66.67, rounded to "67%".
            int percent = Math.round(((float) homeworkProgress.finishedQuestionNum/(float)homeworkProgress.totalQuestionNum)*100);
            mPiePercentTagTv .setText(percent + "%");
            mPiePercentTagTv.setTextSize(14);
            // A color of 0 is fully transparent ARGB, which removes the circle drawable the empty
            // branch may have set.
            mPieStatusLl.setBackgroundColor(0);
            setPieData(homeworkProgress);
        }
    }

    /**
     * 加粗字符的span
     *
     * @param boldString 加粗的字符串
     * @return SpannableString
     */
    private SpannableString boldStringSpan(String boldString) {
        // The localized question suffix follows the number, so the text reads like "18" plus the
        // suffix.
        SpannableString spannableString = new SpannableString(boldString + getString(R.string.hkc_question_tag));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The span covers only the first boldString.length() characters. For "18" that is indices
        // 0 to 2. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from inheriting the bold.
        spannableString.setSpan(styleSpan, 0, boldString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
