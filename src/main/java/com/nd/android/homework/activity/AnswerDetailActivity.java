/*
 * Shows one student's answer sheet as a ViewPager built from the serialized request carried in the
 * launching Intent. Each directive goes into one of three lists: one answer per attachment, an
 * objective entry when it has no attachments but a positive status, or an unanswered placeholder
 * otherwise. The basic items and the three lists go to the pager adapter. A no-data label shows
 * when all four lists are empty, and the request's 1-based num picks the opening page.
 * publishRevise shows a correct rate as a toast.
 */
package com.nd.android.homework.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.QuestionDetailView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.model.dto.DirectivesAnswerWrapper;
import com.nd.android.homework.model.dto.StudentAnswer;
import com.nd.android.homework.model.dto.StudentAnswerNull;
import com.nd.android.homework.model.dto.StudentDirectiveAnswer;
import com.nd.android.homework.model.remote.request.AnswerDetailRequest;
import com.nd.android.homework.model.remote.request.BaseAnswerWrapper;
import com.nd.android.homework.presenter.QuestionDetailPresenter;
import com.nd.android.homework.utils.CorrectUtils;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 一个学生的答卷详情（IntentUtils.startAnswerDetailPage，H5 页面经 HomeworkApiBridge 打开）：
 * 先是客观题，再是带结果的主观题，再是有作答附件（可看手写批注）的主观题，最后是未作答的主观题
 */
public class AnswerDetailActivity extends BaseMvpActivity<QuestionDetailView, QuestionDetailPresenter>
        implements QuestionDetailView {

    /**
     * Set by AnswerDetailActivity_MembersInjector. The CorrectUtils built in onCreate receives it,
     * so injection has to happen before the pages are built.
     */
    @Inject
    ObjectMapperUtils objectMapperUtils;

    private AnswerDetailRequest mAnswerDetailRequest;

    @Override
    public void inject(AppComponent appComponent) {
        DaggerHomeworkComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hkc_activity_question_pager);
        mAnswerDetailRequest = (AnswerDetailRequest) getIntent().getSerializableExtra("answer_detail_request");
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_question_detail);
        TextView noDataTextView = (TextView) findViewById(R.id.tv_no_data);
        // Without the request there is nothing to show, so the activity finishes and returns
        // before reading any field of the null request.
        if (mAnswerDetailRequest == null) {
            finish();
            return;
        }
        QuestionPagerTitle.init(this, mAnswerDetailRequest.homeworkName == null ? "" : mAnswerDetailRequest.homeworkName);

        // Basic items are passed through as they are; a null list becomes empty so the count below
        // can call size().
        List<BaseAnswerWrapper> basicList = mAnswerDetailRequest.items == null
                ? new ArrayList<BaseAnswerWrapper>() : mAnswerDetailRequest.items;
        List<DirectivesAnswerWrapper> objectiveList = new ArrayList<>();
        List<StudentAnswer> studentAnswers = new ArrayList<>();
        List<StudentAnswerNull> studentAnswerNulls = new ArrayList<>();
        CorrectUtils correctUtils = new CorrectUtils(objectMapperUtils);
        if (mAnswerDetailRequest.directives != null) {
            for (DirectivesAnswerWrapper directive : mAnswerDetailRequest.directives) {
                // Runs on every directive before its userAnswer is read.
                correctUtils.parseStudentDirectiveAnswer(directive);
                List<StudentDirectiveAnswer> attaches = directive.userAnswer;
                // A directive with k attachments gives k answers numbered 1..k of k; for example,
                // 3 attachments give indexes 1, 2 and 3, each with total 3.
                if (attaches != null && !attaches.isEmpty()) {
                    for (int i = 0; i < attaches.size(); i++) {
                        studentAnswers.add(toStudentAnswer(directive, attaches.get(i), i + 1, attaches.size()));
                    }
                } else if (directive.status > 0) {
                    objectiveList.add(directive);
                } else {
                    StudentAnswerNull answerNull = new StudentAnswerNull();
                    answerNull.questionId = directive.subTemplateDetailId;
                    answerNull.orderNum = directive.orderNum;
                    studentAnswerNulls.add(answerNull);
                }
            }
        }
        // Totals all four lists; for example, 2 basic, 1 objective, 3 attachment answers and 1
        // placeholder make 7.
        int count = basicList.size() + objectiveList.size() + studentAnswers.size() + studentAnswerNulls.size();
        noDataTextView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        viewPager.setAdapter(new com.nd.android.homework.view.adapter.AnswerDetailPagerAdapter(getSupportFragmentManager(),
                this, mAnswerDetailRequest, basicList, objectiveList, studentAnswers, studentAnswerNulls));
        // num is 1-based, so num 3 with count 7 opens index 2. A num of 0, a negative num or one
        // past the total leaves the pager on its first page.
        if (mAnswerDetailRequest.num > 0 && mAnswerDetailRequest.num <= count) {
            viewPager.setCurrentItem(mAnswerDetailRequest.num - 1);
        }
    }

    /**
     * Combines the directive's question, student and correction fields with one attachment's media
     * fields. correctStatus comes from directive.status, and index/total place the attachment
     * among its siblings.
     */
    private StudentAnswer toStudentAnswer(DirectivesAnswerWrapper directive, StudentDirectiveAnswer attach,
            int index, int total) {
        StudentAnswer answer = new StudentAnswer();
        answer.questionId = directive.subTemplateDetailId;
        answer.questionTitle = directive.questionTitle;
        answer.orderNum = directive.orderNum;
        answer.subCardDetailId = directive.subCardDetailId;
        answer.stuHomeworkId = directive.stuHomeworkId;
        answer.userId = directive.userId;
        answer.userName = directive.userName;
        answer.correctMode = directive.correctMode;
        answer.correctStatus = directive.status;
        answer.answerDesStr = directive.answerDesStr;
        answer.answerType = attach.mediaType;
        answer.answerTitle = attach.name;
        answer.answerUrl = attach.url;
        answer.fileSize = attach.size;
        answer.mediaDuration = attach.duration;
        answer.subAnswerIndex = index;
        answer.subAnswerTotal = total;
        return answer;
    }

    @Override
    public void publishRevise(int correctRate) {
        Toast.makeText(this, getString(R.string.hkc_percentage, correctRate), Toast.LENGTH_SHORT).show();
    }
}
