/*
 * Shows a student's classwork wrong questions for one subject as a ViewPager and loads more as the
 * user reaches the end. onCreate asks for the first batch. setClassworkDetail records the reported
 * total and builds the adapter. A page listener asks for more when the last loaded page is
 * selected and fewer items than the total are loaded. addMoreClassworkDetail appends later batches
 * to the same adapter.
 */
package com.nd.android.homework.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.ClassworkWrongQuestionDetailView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.model.dto.ClassworkDetailSum;
import com.nd.android.homework.presenter.ClassworkWrongQuestionDetailPresenter;
import com.nd.android.homework.view.adapter.ClassworkDetailPagerAdapter;

/**
 * 学生某天的课堂练习，一页一题（IntentUtils.startClassworkWrongQuestionDetailActivity）
 */
public class ClassworkWrongQuestionDetailActivity extends BaseMvpActivity<ClassworkWrongQuestionDetailView, ClassworkWrongQuestionDetailPresenter>
        implements ClassworkWrongQuestionDetailView {

    private ViewPager mViewPager;
    private TextView mNoDataTextView;
    private ClassworkDetailPagerAdapter mAdapter;
    private long mStudentId;
    /**
     * Total reported by the result given to setClassworkDetail; appending more data does not
     * change it.
     */
    private int mTotalCount;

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
        mStudentId = getIntent().getLongExtra("student_id", 0L);
        String subjectName = getIntent().getStringExtra("subject_name");
        // An empty or missing subject name falls back to the wrong-question title string.
        QuestionPagerTitle.init(this, TextUtils.isEmpty(subjectName) ? getString(R.string.hkc_wrong_question) : subjectName);
        // Declared final so the page listener can capture them for its load-more requests.
        final String statTimeType = getIntent().getStringExtra("stat_time_type");
        final String subjectCode = getIntent().getStringExtra("subject_code");
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For example, with 10 of 25 loaded, selecting page index 9 asks for more. With 25
                // of 25 loaded, nothing is requested.
                if (mAdapter != null && position == mAdapter.getCount() - 1 && mAdapter.getCount() < mTotalCount) {
                    mPresenter.loadMoreClassworkWrongQuestionDetail(mStudentId, statTimeType, subjectCode);
                }
            }
        });
        mPresenter.getClassworkWrongQuestionDetail(mStudentId, statTimeType, subjectCode);
    }

    @Override
    public void setClassworkDetail(ClassworkDetailSum classworkDetailSum) {
        // A null result sets the total to 0, which blocks load-more requests until another result
        // sets it.
        mTotalCount = classworkDetailSum == null ? 0 : classworkDetailSum.totalCount;
        boolean empty = classworkDetailSum == null || classworkDetailSum.classworkDetailList == null
                || classworkDetailSum.classworkDetailList.isEmpty();
        mNoDataTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mViewPager.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            mAdapter = new ClassworkDetailPagerAdapter(getSupportFragmentManager(),
                    classworkDetailSum.classworkDetailList, mStudentId);
            mViewPager.setAdapter(mAdapter);
        }
    }

    @Override
    public void addMoreClassworkDetail(ClassworkDetailSum classworkDetailSum) {
        // A batch that arrives before any adapter exists is treated as a first load and also sets
        // the total. Later, a null result or list is ignored.
        if (mAdapter == null) {
            setClassworkDetail(classworkDetailSum);
        } else if (classworkDetailSum != null && classworkDetailSum.classworkDetailList != null) {
            mAdapter.addDataList(classworkDetailSum.classworkDetailList);
        }
    }
}
