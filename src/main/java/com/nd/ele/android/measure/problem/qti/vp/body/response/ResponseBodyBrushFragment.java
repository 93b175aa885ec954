/*
 * Drives one quiz page in brush (practice) mode, where the JS player decides when a result or
 * button appears by posting events for a position. On JS_SHOW_RESULT_OR_SUBMIT_BUTTON the page
 * restores a result already shown, or shows a confirm button when the quiz's AUTO_CHANGE_PAGE
 * expand is false and the quiz is not the last. The last quiz always gets a submit button that
 * reveals the analysis first, then posts SUBMIT_PAPER. Showing a result marks the Quiz object, so
 * later events and clicks see it as already shown. The presenter callbacks for loading, navigation
 * and undo do nothing in this mode.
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
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 刷题模式
 */
public class ResponseBodyBrushFragment extends BaseResponseBodyFragment {
    /**
     * Milliseconds between revealing the last quiz's analysis and posting SUBMIT_PAPER, so the
     * result is on screen for 1.2 s first.
     */
    private static final int SHOW_SUBMIT_DIALOG_DELAY_TIME = 1200;

    /**
     * Stays null until the button event arrives for this position, which is why enableConfirmBtn
     * and showResponseResult check for null.
     */
    private TextView mTvSubmitAnswer;

    public static ResponseBodyBrushFragment newInstance(ProblemContext problemContext,
                                                        MeasureProblemConfig measureProblemConfig,
                                                        int position) {
        return FragmentBuilder.create(new ResponseBodyBrushFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_body_brush;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initPresenter();
        mPresenter.start();
    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean active) {
    }

    @Override
    public void showResponseResult() {
        // The button stays visible on the last quiz, because there it acts as the submit-paper
        // button.
        if (mTvSubmitAnswer != null && !mPresenter.isLastQuiz()) {
            mTvSubmitAnswer.setVisibility(View.GONE);
        }
        String showAnalyseInfoJSCode = "QtiPlayerApi.showAnalyseResult()";
        invokeJsCode(showAnalyseInfoJSCode);
        // Persists on the Quiz, so isShowResult later returns true and the last-quiz submit posts
        // at once instead of revealing the result again.
        setQuizShowResult();
    }

    @Override
    public void showBottomView() {
    }

    @Override
    public void nextQuiz() {

    }

    @Override
    public void showUndoDialog() {

    }

    private void initPresenter() {
        mPresenter = new ResponseBodyPresenter(mProblemContext, mPosition, this, mMeasureProblemConfig);
    }

    private boolean isNeedShowConfirmBtn() {
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        if (quiz != null) {
            Serializable autoChangePage = quiz.getSerialExpand("AUTO_CHANGE_PAGE");
            // A missing or non-Boolean AUTO_CHANGE_PAGE means no confirm button; only an explicit
            // false on a non-last quiz shows it.
            if (autoChangePage != null && autoChangePage instanceof Boolean) {
                if (!(Boolean) autoChangePage && !mPresenter.isLastQuiz()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isShowResult() {
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        return quiz != null && quiz.isShowResult();
    }

    private void setQuizShowResult() {
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        if (quiz != null) {
            quiz.setShowResult(true);
        }
    }

    /**
     * Events for other positions are ignored, because every page receives the same event.
     */
    @ReceiveEvents(name = "ele.measure.problem.JS_SHOW_RESULT_OR_SUBMIT_BUTTON")
    private void showResultOrSubmitBtn(int position) {
        if (position == mPosition && mPresenter != null) {
            mTvSubmitAnswer = (TextView) findView(R.id.tv_submit_answer);
            // The result check comes first, so a quiz whose result was already shown never gets a
            // confirm button back.
            if (isShowResult()) {
                showResponseResult();
            } else if (isNeedShowConfirmBtn()) {
                enableConfirmBtn(mPosition);
                mTvSubmitAnswer.setVisibility(View.VISIBLE);
                mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                            showResponseResult();
                        }
                    }
                });
            }

            // Runs after the branch above and replaces any listener it set. On the last quiz the
            // button always ends up visible with the submit label, enabled according to the
            // current answer.
            if (mPresenter.isLastQuiz()) {
                enableConfirmBtn(mPosition);
                mTvSubmitAnswer.setVisibility(View.VISIBLE);
                mTvSubmitAnswer.setText(R.string.hyee_submit);
                mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                            // The first click on an unrevealed last quiz shows the analysis and
                            // submits after the delay. Once the result is shown, a click submits
                            // immediately.
                            if (!isShowResult()) {
                                showResponseResult();
                                Observable.just(null).delay(SHOW_SUBMIT_DIALOG_DELAY_TIME, TimeUnit.MILLISECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Object>() {
                                            @Override
                                            public void call(Object o) {
                                                EventBus.postEvent("ele.measure.problem.SUBMIT_PAPER");
                                            }
                                        });
                            } else {
                                EventBus.postEvent("ele.measure.problem.SUBMIT_PAPER");
                            }
                        }
                    }
                });
            }
        }
    }

    @ReceiveEvents(name = "ele.measure.problem.JS_SHOW_BRUSH_RESULT")
    private void showBrushResult(int position) {
        // Lets the JS side reveal the result for this position directly, without a button click.
        if (position == mPosition) {
            showResponseResult();
        }
    }

    @Override
    protected void onAnswerChange(int position) {
        super.onAnswerChange(position);
        // Re-checks the button's enabled state after every answer edit; this does nothing until
        // the button has been looked up.
        enableConfirmBtn(position);
    }

    private void enableConfirmBtn(int position) {
        if (position == mPosition && mTvSubmitAnswer != null && mPresenter != null) {
            Answer userAnswer = mProblemContext.getUserAnswer(mPosition);
            mTvSubmitAnswer.setEnabled(QtiAnswerResponseManager.isEnableQuizInputConfirm(userAnswer));
        }
    }
}
