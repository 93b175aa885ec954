/*
 * Shows one quiz of a paper, restored from its arguments, and forwards submit taps to a
 * QuizPlayerPresenter built in afterCreate. The presenter either asks this view to load a player
 * adapter's view or posts a prepare event, and the matching ON_PREPARE_QUIZ_READY event restarts
 * it. When ON_QUIZ_LOAD_FINISHED arrives for this position, the fragment hides loading and either
 * sets up the submit button or shows the analysis at once. The submit area also holds the spinner
 * while an answer is being submitted.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.CodeTableManager;
import com.nd.ele.android.exp.core.extra.tip.TipDialogFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapterManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class QuizPlayerFragment extends BaseCoreFragment implements QuizPlayerContract.View {

    public static final String TAG = QuizPlayerFragment.class.getSimpleName();

    /**
     * Restored from the argument keys written by newInstance, so the three keys must match the
     * ones put there.
     */
    @Restore("problem_context")
    private ProblemContext mProblemContext;
    @Restore("exp_core_config")
    private ExpCoreConfig mExpCoreConfig;
    @Restore("quiz_position")
    private int mQuizPosition;

    private LoadingAndTipView mViewLoadingAndTip;
    private FrameLayout mFlQuizPlayerContainer;
    private FrameLayout mFlSubmitAnswer;
    private TextView mTvSubmitAnswer;
    private CircularProgressBar mCpbLoading;

    private QuizPlayerContract.Presenter mPresenter;

    /**
     * Set by the first ON_QUIZ_LOAD_FINISHED for this position, so later copies of that event are
     * ignored.
     */
    private boolean mIsLoadQuizFinished;
    /**
     * Null until loadQuizPlayer finds an adapter; showResponseResult relies on it being set.
     */
    private QuizPlayerAdapter mQuizPlayerAdapter;

    public QuizPlayerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static QuizPlayerFragment newInstance(ProblemContext problemContext, ExpCoreConfig expCoreConfig, int quizPosition) {
        return (QuizPlayerFragment) FragmentBuilder.create(new QuizPlayerFragment())
                .putSerializable("problem_context", problemContext)
                .putSerializable("exp_core_config", expCoreConfig)
                .putInt("quiz_position", quizPosition)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_quiz_player;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are bound before the presenter is created because start immediately calls
        // setLoadingIndicator and may call loadQuizPlayer, and both use these views.
        initView();
        initPresenter();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // A submit spinner still visible on resume is cleared, which also restores the button
        // label and clickability through setSubmitAnswerLoadingIndicator.
        if (mCpbLoading != null && mCpbLoading.getVisibility() == View.VISIBLE) {
            setSubmitAnswerLoadingIndicator(false);
        }
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mFlQuizPlayerContainer = (FrameLayout) findView(R.id.fl_paper_player);
        mFlSubmitAnswer = (FrameLayout) findView(R.id.fl_submit_answer);
        mTvSubmitAnswer = (TextView) findView(R.id.tv_submit_answer);
        mCpbLoading = (CircularProgressBar) findView(R.id.cpb_loading);
    }

    private void initSubmitView() {
        mTvSubmitAnswer.setText(getSubmitContent());
        mFlSubmitAnswer.setVisibility(View.VISIBLE);
        mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Repeated taps within FastClickUtil's window for this view id are dropped, so one
                // tap triggers one submit.
                if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                    mPresenter.handleSubmitClick();
                }
            }
        });
    }

    @Override
    public void showResponseResult() {
        if (mFlSubmitAnswer != null) {
            mFlSubmitAnswer.setVisibility(View.GONE);
        }
        // Precondition: loadQuizPlayer has already set mQuizPlayerAdapter.
        mQuizPlayerAdapter.showAnalyseResult();
        // Flagging the quiz in the shared ProblemContext lets isShowResult return true the next
        // time this position loads, even without a submitted answer.
        setQuizShowResult();
    }

    private void setQuizShowResult() {
        Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
        if (quiz != null) {
            quiz.setShowResult(true);
        }
    }

    /**
     * Only problem type 3 can show results up front. There it is true once the answer was
     * submitted or the quiz was flagged by setQuizShowResult; every other type returns false.
     */
    private boolean isShowResult() {
        boolean result = false;
        int problemType = mProblemContext.getProblemType();
        if (problemType == 3) {
            Answer userAnswer = mProblemContext.getUserAnswer(mQuizPosition);
            Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
            result = ((userAnswer != null) && userAnswer.isSubmitted()) || (quiz != null && quiz.isShowResult());
        }
        return result;
    }

    private String getSubmitContent() {
        int contentId;
        // Example: with 5 quizzes, positions 0 to 3 read "next" and position 4 reads "submit".
        if (!mPresenter.isLastQuiz()) {
            contentId = R.string.ele_exp_core_next;
        } else {
            contentId = R.string.ele_exp_core_submit;
        }
        return getString(contentId);
    }

    private void initPresenter() {
        mPresenter = new QuizPlayerPresenter(
                this,
                mExpCoreConfig,
                SchedulerProvider.getInstance(),
                mProblemContext,
                mQuizPosition);
        // start runs remoteQuizData, which either loads the player now or waits for the prepare
        // event handled in onPrepareQuizReady.
        mPresenter.start();
    }

    @Override
    public void showUndoDialog() {
        TipDialogFragment.showDialog(getChildFragmentManager(), null, getString(R.string.ele_exp_core_undo_tip));
    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean active) {

        // When the button is visible, its text is blanked and clicks are disabled so the spinner
        // takes its place. Otherwise the container appears only while loading, and the text view
        // stays hidden.
        if (showSubmitAnswerBtn(mQuizPosition)) {
            mTvSubmitAnswer.setText(active ? null : getSubmitContent());
            mTvSubmitAnswer.setClickable(!active);
        } else { // 不显示提交按钮
            mFlSubmitAnswer.setVisibility(active ? View.VISIBLE : View.GONE);
            mTvSubmitAnswer.setVisibility(View.GONE);
        }

        mCpbLoading.setVisibility(active ? View.VISIBLE : View.GONE);
    }


    @Override
    public void loadQuizPlayer(QuizPlayerType quizPlayerType) {
        // The adapter is chosen by the player type the presenter read from the quiz. No adapter
        // shows the unsupported tip, and a null view shows the load-failed tip.
        mQuizPlayerAdapter = QuizPlayerAdapterManager.getInstance().findQuizPlayerAdapter(quizPlayerType, this.getContext(), this.mProblemContext, this.mExpCoreConfig);
        if (mQuizPlayerAdapter == null) {
            ExpLog.e("QuizPlayerFragment#loadQuizPlayer()", "mQuizPlayerAdapter is null.");
            showErrorIndicator(getString(R.string.ele_exp_core_no_support_quiz));
        } else {
            View quizPlayerView = mQuizPlayerAdapter.getQuizView(mQuizPosition);
            if (quizPlayerView == null) {
                ExpLog.e("QuizPlayerFragment#loadQuizPlayer()", "quizPlayerView is null.");
                showErrorIndicator(getString(R.string.ele_exp_core_load_quiz_fail));
            } else {
                // The loading view is not dismissed here; that waits for ON_QUIZ_LOAD_FINISHED for
                // this position.
                mFlQuizPlayerContainer.addView(quizPlayerView);
            }
        }
    }

    private boolean showSubmitAnswerBtn(int position) {
        boolean result;
        // The last quiz always gets a button so the paper can be submitted. Config value 1 shows
        // it on every quiz, 2 shows it except on single-choice quizzes, and any other value hides
        // it. The presenter null check lets this run before initPresenter has assigned it.
        if ((mPresenter != null && mPresenter.isLastQuiz())
                || mExpCoreConfig.getShowSubmitAnswerBtn() == 1) {
            result = true;
        } else if (mExpCoreConfig.getShowSubmitAnswerBtn() == 2) {
            Quiz quiz = mProblemContext.getQuiz(position);
            result = !CodeTableManager.isSingleChoice(quiz);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
            // Setting a click listener makes the loading view clickable, so it takes taps while
            // loading instead of letting them reach the views underneath.
            mViewLoadingAndTip.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {

                }
            });
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, msg);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PREPARE_QUIZ_READY")
    public void onPrepareQuizReady(int preparePosition) {
        ExpLog.d("QuizPlayerFragment#onPrepareQuizReady()", "mQuizPosition = " + mQuizPosition + "; preparePosition = " + preparePosition);
        // Ready events for other positions are ignored. Only the matching fragment clears the
        // sticky event and reruns start, which now finds the quiz ready.
        if (preparePosition == mQuizPosition) {
            EventBus.clearStickyEvents("ele.exp.core.ON_PREPARE_QUIZ_READY");
            mPresenter.start();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_QUIZ_LOAD_FINISHED")
    protected void onLoadQuizFinished(int position) {
        // Guarded by mIsLoadQuizFinished, so a repeated event for this position neither rebuilds
        // the submit view nor reposts the finished event.
        if (position == mQuizPosition && !mIsLoadQuizFinished) {
            ExpLog.d("QuizPlayerFragment#onLoadQuizFinished()", "position = " + position);
            mIsLoadQuizFinished = true;

            // 加载完成后隐藏loading
            setLoadingIndicator(false);
            // 发送题目加载完成通知
            EventBus.postEvent("ele.exp.core.ON_QUIZ_PLAYER_LOAD_FINISHED");

            // Response quizzes with a visible button and no result yet get the submit view;
            // otherwise analysis is shown straight away only when isShowResult allows it.
            if (mProblemContext.isResponseType(position) && showSubmitAnswerBtn(position) && !isShowResult()) { // 回答型题目且显示提交按钮时，初始化答题 view
                initSubmitView();
            } else { // 需要显示结果时，直接显示解析
                if (isShowResult()) {
                    showResponseResult();
                }
            }
        }
    }

    @ReceiveEvents(name = "ele.exp.core.AUTO_SUBMIT_ANSWER")
    private void autoSubmitAnswer(int quizPosition) {
        // The last quiz is excluded, so an automatic submit never triggers submitting the whole
        // paper.
        if (quizPosition == mQuizPosition && !mPresenter.isLastQuiz()) {
            mPresenter.handleSubmitClick();
        }
    }
}
