/*
 * Drives one quiz page in normal mode, where no per-quiz result, undo or navigation is shown and
 * the only control is a submit-paper button on the last quiz. The button is set up once after the
 * presenter starts, and only when the quiz is not an IC-player quiz. It is enabled according to
 * QtiAnswerResponseManager.isEnableQuizInputConfirm for the stored user answer, and that check
 * runs again on every answer change. A click posts SUBMIT_PAPER on the event bus, and the
 * remaining presenter callbacks are empty.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerResponseManager;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseResponseBodyFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 普通模式
 */
public class ResponseBodyNormalFragment extends BaseResponseBodyFragment {

    private TextView mTvSubmitAnswer;

    public static ResponseBodyNormalFragment newInstance(ProblemContext problemContext,
                                                         MeasureProblemConfig measureProblemConfig,
                                                         int position) {
        return FragmentBuilder.create(new ResponseBodyNormalFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_body;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initPresenter();
        // initSubmitBtn runs after start and relies on mPresenter being assigned, because it asks
        // isLastQuiz.
        mPresenter.start();
        initSubmitBtn();
    }

    private void initPresenter() {
        mPresenter = new ResponseBodyPresenter(mProblemContext, mPosition, this, mMeasureProblemConfig);
    }

    private void initSubmitBtn() {
        // On other quizzes mTvSubmitAnswer stays null, so enableConfirmBtn returns early for them.
        if (mPresenter.isLastQuiz() && !mIsICPlayer) {
            mTvSubmitAnswer = (TextView) findView(R.id.tv_submit_answer);
            // Sets the starting enabled state from any answer already stored before the first
            // change event arrives.
            enableConfirmBtn(mPosition);
            mTvSubmitAnswer.setVisibility(View.VISIBLE);
            mTvSubmitAnswer.setText(R.string.hyee_submit);
            mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                        EventBus.postEvent("ele.measure.problem.SUBMIT_PAPER");
                    }
                }
            });
        }
    }

    @Override
    protected void onAnswerChange(int position) {
        super.onAnswerChange(position);
        enableConfirmBtn(position);
    }

    private void enableConfirmBtn(int position) {
        // Acts only for this page's position, once the button exists on the last quiz. For
        // example, an answer change on position 4 does nothing on the page for position 5.
        if (position == mPosition && mTvSubmitAnswer != null && mPresenter != null && mPresenter.isLastQuiz()) {
            Answer userAnswer = mProblemContext.getUserAnswer(mPosition);
            mTvSubmitAnswer.setEnabled(QtiAnswerResponseManager.isEnableQuizInputConfirm(userAnswer));
        }
    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean active) {
    }

    @Override
    public void showResponseResult() {
        // 普通模式没有回答结果
    }

    @Override
    public void showBottomView() {
        // 普通模式没有底部回答界面
    }

    @Override
    public void nextQuiz() {
    }

    @Override
    public void showUndoDialog() {
        // 普通模式没有撤销
    }
}
