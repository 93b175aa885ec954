/*
 * Shows the questions of one student homework as a ViewPager. onCreate takes the student-homework
 * id, subject name and date from the Intent, sets the title and asks the presenter for the detail
 * list. setPracticeQuestionList then either shows the no-data label or builds an adapter from the
 * basic and directive item lists.
 */
package com.nd.android.homework.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.HomeworkQuestionDetailView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.model.dto.QuestionSum;
import com.nd.android.homework.presenter.HomeworkQuestionDetailPresenter;
import com.nd.android.homework.view.adapter.HomeworkQuestionDetailPagerAdapter;

/**
 * 一份学生作业的题目详情，一页一题（IntentUtils.startHomeworkQuestionDetailActivity）
 */
public class HomeworkQuestionDetailActivity extends BaseMvpActivity<HomeworkQuestionDetailView, HomeworkQuestionDetailPresenter>
        implements HomeworkQuestionDetailView {

    private ViewPager mViewPager;
    private TextView mNoDataTextView;
    /**
     * Kept so that setPracticeQuestionList can hand it to the adapter with the lists.
     */
    private String mStuHomeworkId;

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
        mStuHomeworkId = getIntent().getStringExtra("stu_homework_id");
        String subjectName = getIntent().getStringExtra("subject_name");
        String date = getIntent().getStringExtra("homework_date");
        // The title is the subject name, followed by a space and the date when a date is present.
        String title = subjectName == null ? "" : subjectName;
        if (!TextUtils.isEmpty(date)) {
            title = title + " " + date;
        }
        QuestionPagerTitle.init(this, title);
        mPresenter.getHomeworkDetailList(mStuHomeworkId);
    }

    @Override
    public void setPracticeQuestionList(QuestionSum questionSum) {
        // The result is empty only when it is null or both lists are null or empty. One non-empty
        // list is enough to build pages, and the other may reach the adapter as null.
        boolean empty = questionSum == null
                || ((questionSum.wrongQuestionBasicItemList == null || questionSum.wrongQuestionBasicItemList.isEmpty())
                && (questionSum.wrongQuestionDirectiveItemList == null || questionSum.wrongQuestionDirectiveItemList.isEmpty()));
        mNoDataTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mViewPager.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            mViewPager.setAdapter(new HomeworkQuestionDetailPagerAdapter(getSupportFragmentManager(), this,
                    questionSum.wrongQuestionBasicItemList, questionSum.wrongQuestionDirectiveItemList, mStuHomeworkId));
        }
    }
}
