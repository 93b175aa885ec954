/*
 * Shows one subject's wrong homework questions, one question per page. The title comes from the
 * intent's subject name, with a default string when there is none. The student id, statistics time
 * type and subject code from the intent go to the presenter. The pager is filled when the result
 * has basic or directive wrong questions; otherwise a no-data text replaces it.
 */
package com.nd.android.homework.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.WrongQuestionView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.model.dto.QuestionSum;
import com.nd.android.homework.presenter.WrongQuestionPresenter;
import com.nd.android.homework.view.adapter.WrongQuestionDetailPagerAdapter;

/**
 * 学习报告中某学科的作业错题，一页一题（IntentUtils.startWrongQuestionActivity）
 */
public class WrongQuestionActivity extends BaseMvpActivity<WrongQuestionView, WrongQuestionPresenter>
        implements WrongQuestionView {

    private ViewPager mViewPager;
    private TextView mNoDataTextView;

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
        String subjectName = getIntent().getStringExtra("subject_name");
        // A missing subject_name falls back to the generic wrong-question title.
        QuestionPagerTitle.init(this, subjectName == null ? getString(R.string.hkc_wrong_question) : subjectName);
        // A missing student_id_tag is sent as 0; the two string extras are passed as they are,
        // possibly null.
        mPresenter.getWrongQuestionList(getIntent().getLongExtra("student_id_tag", 0L),
                getIntent().getStringExtra("stat_time_type"), getIntent().getStringExtra("subject_code"));
    }

    @Override
    public void setWrongQuestionList(QuestionSum questionSum) {
        // Empty when the result is null or when both lists are null or empty; one non-empty list
        // is enough to show the pager.
        boolean empty = questionSum == null
                || (isEmpty(questionSum.wrongQuestionBasicItemList) && isEmpty(questionSum.wrongQuestionDirectiveItemList));
        mNoDataTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mViewPager.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            // The adapter gets both lists, either of which may still be null or empty.
            mViewPager.setAdapter(new WrongQuestionDetailPagerAdapter(getSupportFragmentManager(), this,
                    questionSum.wrongQuestionBasicItemList, questionSum.wrongQuestionDirectiveItemList));
        }
    }

    /**
     * Treats null the same as an empty list.
     */
    private static boolean isEmpty(java.util.List<?> list) {
        return list == null || list.isEmpty();
    }
}
