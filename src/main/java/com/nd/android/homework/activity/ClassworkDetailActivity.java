/*
 * Shows one student's classwork for a subject and date as a ViewPager. onCreate reads the student,
 * subject, stat-time type and date from the Intent, sets the title and asks the presenter for
 * data. The presenter answers through setClassworkDetail for a first load and
 * addMoreClassworkDetail for further data. The mAdapter field links the two callbacks.
 */
package com.nd.android.homework.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.ClassworkDetailView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.model.dto.ClassworkDetailSum;
import com.nd.android.homework.presenter.ClassworkDetailPresenter;
import com.nd.android.homework.view.adapter.ClassworkDetailPagerAdapter;

/**
 * 学生某天的课堂练习，一页一题（IntentUtils.startClassworkDetailActivity）
 */
public class ClassworkDetailActivity extends BaseMvpActivity<ClassworkDetailView, ClassworkDetailPresenter>
        implements ClassworkDetailView {

    private ViewPager mViewPager;
    private TextView mNoDataTextView;
    private ClassworkDetailPagerAdapter mAdapter;
    private long mStudentId;

    @Override
    public void inject(AppComponent appComponent) {
        DaggerHomeworkComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hkc_activity_question_pager);
        mViewPager = (ViewPager) findViewById(R.id.vp_question_detail);
        mNoDataTextView = (TextView) findViewById(R.id.tv_no_data);
        // A missing student_id gives 0, which is still passed on to the presenter and the adapter.
        mStudentId = getIntent().getLongExtra("student_id", 0L);
        String subjectName = getIntent().getStringExtra("subject_name");
        String date = getIntent().getStringExtra("homework_date");
        // The title is the subject name, followed by a space and the date when a date is present.
        // A missing subject and date give an empty title.
        String title = subjectName == null ? "" : subjectName;
        if (!TextUtils.isEmpty(date)) {
            title = title + " " + date;
        }
        QuestionPagerTitle.init(this, title);
        mPresenter.getClassworkDetail(mStudentId, getIntent().getStringExtra("stat_time_type"),
                getIntent().getStringExtra("subject_code"), date);
    }

    @Override
    public void setClassworkDetail(ClassworkDetailSum classworkDetailSum) {
        // A null result, a null list and an empty list all count as empty: the no-data label shows
        // and the pager hides.
        boolean empty = classworkDetailSum == null || classworkDetailSum.classworkDetailList == null
                || classworkDetailSum.classworkDetailList.isEmpty();
        mNoDataTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mViewPager.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            // Each non-empty first load builds a new adapter and replaces the pager's content.
            mAdapter = new ClassworkDetailPagerAdapter(getSupportFragmentManager(),
                    classworkDetailSum.classworkDetailList, mStudentId);
            mViewPager.setAdapter(mAdapter);
        }
    }

    @Override
    public void addMoreClassworkDetail(ClassworkDetailSum classworkDetailSum) {
        // Data that arrives before any adapter exists is treated as a first load. Once an adapter
        // exists, a null result or list is ignored and anything else is appended.
        if (mAdapter == null) {
            setClassworkDetail(classworkDetailSum);
        } else if (classworkDetailSum != null && classworkDetailSum.classworkDetailList != null) {
            mAdapter.addDataList(classworkDetailSum.classworkDetailList);
        }
    }
}
