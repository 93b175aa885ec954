/*
 * Runs a spoken-answer homework: it loads the questions for the student homework given as JSON in
 * the intent and lays out a numbered label and a text input for each one. On submit it sends the
 * typed answers to be judged. When the judge responds it builds a save request from the judged
 * items, falling back to the submitted ones. A successful save opens the completion web page and
 * closes this screen. The question and input lists are filled together, so their indices always
 * match.
 */
package com.nd.android.homework.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.SpeechView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.model.dto.AnswerResultItem;
import com.nd.android.homework.model.dto.QuestionBasicItem;
import com.nd.android.homework.model.dto.StudentHomework;
import com.nd.android.homework.model.remote.request.AnswerResultRequest;
import com.nd.android.homework.model.remote.request.AnswerSaveRequest;
import com.nd.android.homework.model.remote.response.AnswerResultResponse;
import com.nd.android.homework.presenter.SpeechPresenter;
import com.nd.android.homework.utils.IntentUtils;
import com.nd.android.homework.utils.UrlUtils;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 口语（朗读）作业：逐题作答后提交，先判题（postAnswerResultSpeech），再保存作答，成功后打开作业完成页。
 * 语音识别没有接入，作答内容由学生输入。
 */
public class SpeechActivity extends BaseMvpActivity<SpeechView, SpeechPresenter> implements SpeechView {

    /**
     * Sent as submitRole in both the judge request and the save request.
     */
    private static final int SUBMIT_ROLE_STUDENT = 1;

    private StudentHomework mStudentHomework;
    private LinearLayout mQuestionContainer;
    private final List<QuestionBasicItem> mQuestions = new ArrayList<>();
    private final List<EditText> mAnswerInputs = new ArrayList<>();
    /**
     * The items from the last submit, kept so showAnswerResult can save them if the judge response
     * has no items.
     */
    private List<AnswerResultItem> mAnswerResultItems;
    /**
     * Time mark taken just before questions are requested; submit measures the answering time from
     * it.
     */
    private long mStartTime;

    @Override
    public void inject(AppComponent appComponent) {
        DaggerHomeworkComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hkc_activity_speech);
        QuestionPagerTitle.init(this, getString(R.string.hkc_speech_title));
        mQuestionContainer = (LinearLayout) findViewById(R.id.ll_speech_questions);
        findViewById(R.id.btn_speech_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        String json = getIntent().getStringExtra(IntentUtils.EXTRA_STU_HOMEWORK_JSON);
        // An empty or missing extra leaves the homework null, which the next check treats like a
        // missing id.
        mStudentHomework = TextUtils.isEmpty(json) ? null : new ObjectMapperUtils().readValue(json, StudentHomework.class);
        // Without a homework id nothing can be loaded or saved. The return stops loadQuestionData
        // from running on a screen that is already finishing.
        if (mStudentHomework == null || TextUtils.isEmpty(mStudentHomework.stuHomeworkId)) {
            finish();
            return;
        }
        // elapsedRealtime does not jump when the wall clock is changed, so the measured duration
        // stays consistent.
        mStartTime = SystemClock.elapsedRealtime();
        mPresenter.loadQuestionData(mStudentHomework.stuHomeworkId);
    }

    @Override
    public void showQuestionData(List<QuestionBasicItem> questionBasicItemList) {
        // All three are cleared together so a reload does not leave stale inputs that no longer
        // line up with mQuestions.
        mQuestions.clear();
        mAnswerInputs.clear();
        mQuestionContainer.removeAllViews();
        if (questionBasicItemList == null) {
            return;
        }
        // The question and its input are added at the same index i, and submit relies on this
        // pairing.
        for (int i = 0; i < questionBasicItemList.size(); i++) {
            QuestionBasicItem item = questionBasicItemList.get(i);
            TextView title = new TextView(this);
            // Labels are 1-based: the first question shows index 1.
            title.setText(getString(R.string.hkc_speech_question_index, i + 1));
            EditText input = new EditText(this);
            input.setHint(R.string.hkc_speech_answer_hint);
            mQuestionContainer.addView(title);
            mQuestionContainer.addView(input);
            mQuestions.add(item);
            mAnswerInputs.add(input);
        }
    }

    private void submit() {
        // Nothing is sent while no questions have loaded.
        if (mQuestions.isEmpty()) {
            return;
        }
        // Milliseconds are converted to whole seconds by truncation, so 99,900 ms becomes 99.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        List<AnswerResultItem> items = new ArrayList<>();
        for (int i = 0; i < mQuestions.size(); i++) {
            QuestionBasicItem question = mQuestions.get(i);
            AnswerResultItem item = new AnswerResultItem();
            item.stuHomeworkDetailId = question.stuHomeworkDetailId;
            item.questionId = question.questionId;
            item.userAnswer = mAnswerInputs.get(i).getText().toString();
            // The elapsed time is split evenly with integer division; 100 seconds over 3 questions
            // gives 33 to each item.
            item.userSecond = seconds / mQuestions.size();
            items.add(item);
        }
        AnswerResultRequest request = new AnswerResultRequest();
        request.userSecond = seconds;
        request.submitRole = SUBMIT_ROLE_STUDENT;
        request.answerResultItems = items;
        // Saved for the fallback in showAnswerResult.
        mAnswerResultItems = items;
        mPresenter.postAnswerResultSpeech(mStudentHomework.stuHomeworkId, request);
    }

    @Override
    public void showAnswerResult(AnswerResultResponse answerResultResponse) {
        AnswerSaveRequest request = new AnswerSaveRequest();
        request.submitRole = SUBMIT_ROLE_STUDENT;
        // Judged items are used when the response has any; a null or empty list falls back to what
        // the student submitted.
        request.answerResultItems = answerResultResponse.items != null && !answerResultResponse.items.isEmpty()
                ? answerResultResponse.items : mAnswerResultItems;
        int seconds = 0;
        // The save total is rebuilt from the per-item values. With the numbers above that gives 3
        // × 33 = 99, where the judge request carried 100.
        for (AnswerResultItem item : request.answerResultItems) {
            seconds += item.userSecond;
        }
        request.userSecond = seconds;
        mPresenter.postAnswerResultSave(mStudentHomework.stuHomeworkId, request);
    }

    @Override
    public void saveAnswerResultSuccess() {
        // The completion page gets the homework's mixedMode and id, and this activity finishes so
        // Back does not return to the answered form.
        IntentUtils.startWebContainerActivity(this,
                UrlUtils.getSpeechCommitSuccessUrl(mStudentHomework.mixedMode, mStudentHomework.stuHomeworkId));
        finish();
    }

    @Override
    public void saveAnswerResultFailed() {
        Toast.makeText(this, R.string.hkc_str_commit_failed, Toast.LENGTH_SHORT).show();
    }
}
