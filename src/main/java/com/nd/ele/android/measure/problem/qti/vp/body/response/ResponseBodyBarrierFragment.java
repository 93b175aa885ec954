/*
 * Drives one quiz page in barrier mode, where each quiz is answered, judged and locked before the
 * user moves on. Once the JS player has loaded a quiz that is not an IC-player quiz, the page
 * shows either a submit button or, if the stored user answer is already submitted, a right/wrong
 * badge. Submit clicks go to ResponseBodyPresenter, which is built with this fragment as its view.
 * The overridden view methods handle the loading state, the result and the move forward. nextQuiz
 * waits 800 ms, then either posts a position change or, on the last quiz, opens the submit-paper
 * dialog; mIsNextQuizByResume carries a move that was missed while detached over to the next
 * onReadyResume.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseResponseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.NoConfirmSubmitDialogFragment;
import com.nd.ele.android.measure.problem.utils.FragmentUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 闯关模式
 */
public class ResponseBodyBarrierFragment extends BaseResponseBodyFragment {

    /**
     * Delay in milliseconds before nextQuiz acts, which keeps the current quiz and its result on
     * screen for 0.8 s before the position changes.
     */
    private static final int CHANGE_QUIZ_POSITION_DELAY_TIME = 800;

    /**
     * These four views are assigned only in initSubmitView, so they stay null for IC-player
     * quizzes and until the JS load finishes; onReadyResume checks mCpbLoading for null for this
     * reason.
     */
    private TextView mTvResponseResult;
    private FrameLayout mFlSubmitAnswer;
    private TextView mTvSubmitAnswer;
    private CircularProgressBar mCpbLoading;

    /**
     * Set when a delayed nextQuiz could not act because the fragment was detached, so the next
     * onReadyResume runs nextQuiz again and moves past this quiz instead of leaving the user on an already answered one.
     */
    private boolean mIsNextQuizByResume;

    /**
     * Uses the same three argument keys as the brush and normal mode factories, so every mode
     * fragment is built from identical arguments.
     */
    public static ResponseBodyBarrierFragment newInstance(ProblemContext problemContext,
                                                          MeasureProblemConfig measureProblemConfig,
                                                          int position) {
        return FragmentBuilder.create(new ResponseBodyBarrierFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_body_barrier;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initPresenter must run before start, because start is called on the field it assigns.
        initPresenter();
        mPresenter.start();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        Ln.d("onReadyResume");
        // Cleared before calling nextQuiz, because nextQuiz sets it back to true only when its delayed
        // step finds the fragment detached; that keeps the advance happening once rather than looping.
        if (mIsNextQuizByResume) {
            mIsNextQuizByResume = false;
            nextQuiz();
        }

        // If the fragment resumes while the spinner is still showing, this clears it and restores
        // the submit label and clickability, so the button is not left stuck in its loading state.
        if (mCpbLoading != null && mCpbLoading.getVisibility() == View.VISIBLE) {
            setSubmitAnswerLoadingIndicator(false);
        }
    }

    @Override
    protected void onJsLoadQuizFinished(int position) {
        super.onJsLoadQuizFinished(position);
        // Keys off mPosition rather than the callback's position; IC-player quizzes get no submit
        // view, so their view fields stay null.
        if (mPresenter != null && !QtiPaperManager.isIcPlayerQuiz(mPosition)) {
            initSubmitView();
        }
    }

    private void initSubmitView() {
        mTvResponseResult = (TextView) findView(R.id.tv_response_result);
        mFlSubmitAnswer = (FrameLayout) findView(R.id.fl_submit_answer);
        mTvSubmitAnswer = (TextView) findView(R.id.tv_submit_answer);
        mCpbLoading = (CircularProgressBar) findView(R.id.cpb_loading);
        // An answer that is already submitted, for example when the page is rebuilt, goes straight
        // to the locked result with the submit frame hidden. Otherwise the frame is shown and
        // wired to the presenter.
        if (isSubmit()) {
            showResponseResult();
        } else {
            if (mIsPad) {
                setSubmitLayoutPadSize();
            }
            mFlSubmitAnswer.setVisibility(View.VISIBLE);
            mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                        mPresenter.handleSubmitClick();
                    }
                }
            });
        }
        // Runs in both branches, so the label matches the mode even when the result is already
        // shown.
        mTvSubmitAnswer.setText(getSubmitContent(mMeasureProblemConfig.getMeasureResponseType()));
    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean active) {
        // Needs initSubmitView to have assigned the views first. While active, the label is
        // blanked so the spinner stands alone, and clicks are disabled so the answer cannot be
        // submitted twice.
        mCpbLoading.setVisibility(active ? View.VISIBLE : View.GONE);
        mTvSubmitAnswer.setText(active ? null : getSubmitContent(mMeasureProblemConfig.getMeasureResponseType()));
        mTvSubmitAnswer.setClickable(!active);
    }

    @Override
    public void showResponseResult() {
        String lockQtiPaperJSCode = "QtiPlayerApi.setLock()";
        // Locks the JS player so the answer cannot be edited once its result is on screen.
        invokeJsCode(lockQtiPaperJSCode);

        mFlSubmitAnswer.setVisibility(View.GONE);
        mTvResponseResult.setVisibility(View.VISIBLE);

        // A missing answer counts as wrong, so the error text and icon are shown.
        boolean response = isRight();
        mTvResponseResult.setText(response ? R.string.hyee_right : R.string.hyee_error);
        int drawableId = response ? R.drawable.hyee_answer_right : R.drawable.hyee_answer_error;
        mTvResponseResult.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
    }

    @Override
    public void showBottomView() {
        // 闯关模式没有底部回答界面
    }

    @Override
    public void nextQuiz() {
        // The 800 ms wait happens off the main thread, and the callback returns to the main thread
        // because it touches fragment state and the UI.
        Observable.just(null).delay(CHANGE_QUIZ_POSITION_DELAY_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // On a quiz that is not the last, for example position 3, this posts 4 to
                        // move the container on. If the fragment is detached or the presenter is
                        // gone, the flag defers the move to onReadyResume.
                        if (isAdded() && getActivity() != null && mPresenter != null) {
                            if (mPresenter.isLastQuiz()) {
                                showSubmitPaperDialog();
                            } else {
                                EventBus.postEvent("ele.measure.problem.CHANGE_QUIZ_POSITION", mPosition + 1);
                            }
                        } else {
                            mIsNextQuizByResume = true;
                        }
                    }
                });
    }

    @Override
    public void showUndoDialog() {
        // Needs an attached activity, since getActivity is dereferenced here and inside build.
        // DialogUtils receives a builder and the tag "showUndoDialog" rather than a ready dialog.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog problemConfirmDialog = ProblemConfirmDialog.newInstance(true, false);
                problemConfirmDialog.setTitle(getActivity().getString(R.string.hy_pbm_quiz_input_confirm));
                problemConfirmDialog.setContent(getActivity().getString(R.string.hyee_undo_tip));
                return problemConfirmDialog;
            }
        }, "showUndoDialog");
    }

    private void initPresenter() {
        mPresenter = new ResponseBodyPresenter(mProblemContext, mPosition, this, mMeasureProblemConfig);
    }

    /**
     * 当前题是否回答正确
     *
     * @return true 回答正确；false 回答错误
     */
    private boolean isRight() {
        Answer userAnswer = mProblemContext.getUserAnswer(mPosition);
        // Null-safe: no stored answer for this position counts as not right.
        return userAnswer != null && userAnswer.isRight();
    }

    /**
     * 当前题是否提交过
     *
     * @return true是，false否
     */
    private boolean isSubmit() {
        Answer userAnswer = mProblemContext.getUserAnswer(mPosition);
        // Decides between the result badge and the submit button in initSubmitView; no stored
        // answer means not submitted.
        return userAnswer != null && userAnswer.isSubmitted();
    }

    private String getSubmitContent(MeasureResponseType measureResponseType) {
        // For example, a PASS_BARRIER config on quiz 2 of 5 gets the confirm label. The last quiz,
        // or any other response type, gets the submit label.
        int id = (measureResponseType == MeasureResponseType.PASS_BARRIER && !mPresenter.isLastQuiz()) ?
                R.string.hy_pbm_confirm : R.string.hyee_submit;
        return getString(id);
    }

    /**
     * Skips showing a second dialog while a fragment tagged AutoSubmitDialogFragment is visible,
     * and only logs in that case.
     */
    public void showSubmitPaperDialog() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (FragmentUtils.isVisible(fragmentManager, "AutoSubmitDialogFragment")) {
            Ln.e("AutoSubmitDialogFragment is visible");
        } else {
            NoConfirmSubmitDialogFragment.show(fragmentManager, mProblemContext, mMeasureProblemConfig);
        }
    }

    /**
     * On pads the submit frame takes one third of the screen width, for example 1536 px wide gives
     * 512 px.
     */
    private void setSubmitLayoutPadSize() {
        ViewGroup.LayoutParams layoutParams = mFlSubmitAnswer.getLayoutParams();
        int screenWidth = AndroidUtil.getScreenDimention(getContext())[0];
        layoutParams.width = screenWidth / 3;
        mFlSubmitAnswer.setLayoutParams(layoutParams);
    }
}
