/*
 * Drives one quiz position for QuizPlayerFragment. start loads the player when the quiz is ready
 * or posts a prepare request. handleSubmitClick chooses between moving on, warning about an
 * unfinished answer, showing the analysis locally, or submitting the answer remotely. After a
 * remote submit, the optional mark is fetched and posted, then nextQuizOrSubmitPaper moves to the
 * next quiz or submits the paper via EventBus. Rx work is kept in mSubscriptions so unSubscribe
 * can cancel it.
 */
package com.nd.ele.android.exp.core.player.quiz;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.SharePrefUtil;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerRestoreManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.core.provider.ExpPlayerEventProvider;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

class QuizPlayerPresenter implements QuizPlayerContract.Presenter {


    /**
     * Holds the submit subscription; clearing it in unSubscribe stops pending callbacks from
     * reaching the view.
     */
    private CompositeSubscription mSubscriptions;
    private final QuizPlayerContract.View mView;
    private final ExpCoreConfig mExpCoreConfig;
    private final ProblemContext mProblemContext;
    private final int mQuizPosition;
    private final BaseSchedulerProvider mSchedulerProvider;

    /**
     * Set once the answer submission emits, so the error handler can tell a failed mark fetch from
     * a failed submission.
     */
    private boolean mIsSubmitSuccess;

    QuizPlayerPresenter(QuizPlayerContract.View view,
                        ExpCoreConfig expCoreConfig,
                        BaseSchedulerProvider schedulerProvider,
                        ProblemContext problemContext,
                        int quizPosition) {
        mView = view;
        mExpCoreConfig = expCoreConfig;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        mQuizPosition = quizPosition;
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        remoteQuizData();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public void handleSubmitClick() {
        // Branch order matters. Unsupported quizzes skip every check and move on, the unfinished
        // check runs before anything is shown or sent, and only types other than 3 go to the
        // server.
        if (!isSupportQuizType()) { // 不支持的题型
            nextQuizOrSubmitPaper();
        } else if (mExpCoreConfig.isNotAllowSubmitUndoQuiz() && !isDone()) { // 不允许未完成提交
            mView.showUndoDialog();
        } else if (mProblemContext.getProblemType() == 3) { // 直接显示解析
            mView.showResponseResult();
            // Moves on for the last quiz, or when the config auto-advances on a right answer;
            // otherwise the user stays on the shown analysis.
            if (isLastQuiz() || (mExpCoreConfig.isBlankRightResultAndAutoNext() && isRight())) {
                // 最后一题或答对自动跳转
                nextQuizOrSubmitPaper();
            }

            if (!isRight()) {
                // The preference defaults to true, so only the first wrong answer seen under this
                // preference store posts the first-error event with the quiz id; later ones find
                // it false.
                boolean isFirstQuestion = SharePrefUtil.getInstance(mView.getContext()).getBoolean("is_first_error_question", true);
                if (isFirstQuestion) {
                    SharePrefUtil.getInstance(mView.getContext()).setValue("is_first_error_question", false);
                    ExpExtraEventProvider.postFirstErrorQuestion(ExpPaperManager.findQuizIdByIndex(mQuizPosition));
                }
            }
        } else { // 提交答案
            submitUserAnswer();
        }
    }

    private boolean isRight() {
        Answer answer = mProblemContext.getUserAnswer(mQuizPosition);
        return answer != null && answer.isRight();
    }

    private void submitUserAnswer() {
        // The spinner is turned on first. The error handler turns it off, and
        // nextQuizOrSubmitPaper turns it off only for the last quiz.
        mView.setSubmitAnswerLoadingIndicator(true);

        Subscription subscription = ExpAnswerRestoreManager.submitAnswerInPosition(mProblemContext, mExpCoreConfig, mQuizPosition)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<UserAnswerInfo, Observable<UserQuestionMark>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<UserQuestionMark> call(UserAnswerInfo userAnswerInfo) {
                        mIsSubmitSuccess = true;
                        Observable<UserQuestionMark> userQuestionMark;
                        // Only problem type 4 with a returned answer fetches the user's mark,
                        // keyed by session, question id and the answer's update time. Everything
                        // else emits null, so the subscriber posts a mark without a score.
                        if (userAnswerInfo != null && mProblemContext.getProblemType() == 4) {
                            // 提交答案后，获取用户评分
                            String questionId = ExpPaperManager.findQuizIdByIndex(mQuizPosition);
                            long userLastAnswerTime = TimeUtils.formatLong(userAnswerInfo.getUpdateTime());
                            userQuestionMark = ExpDataLayerHelper.INSTANCE.getMarkService()
                                    .getUserQuestionMark(mExpCoreConfig.getSessionId(), questionId, userLastAnswerTime);
                        } else {
                            userQuestionMark = Observable.just(null);
                        }

                        return userQuestionMark;
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserQuestionMark>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(UserQuestionMark userQuestionMark) {
                        QuestionMarkInfo questionMarkInfo;
                        // Either way, a QuestionMarkInfo for this position is posted before moving
                        // on, so listeners get one per successful submit.
                        if (userQuestionMark != null) { // 有评分
                            questionMarkInfo = new QuestionMarkInfo(userQuestionMark.getScore(), userQuestionMark.getStatus(), mQuizPosition);
                        } else { // 无评分
                            questionMarkInfo = new QuestionMarkInfo(mQuizPosition);
                        }
                        ExpPlayerEventProvider.postQuestionMark(questionMarkInfo);
                        nextQuizOrSubmitPaper();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        mView.setSubmitAnswerLoadingIndicator(false);
                        // Example: if submission succeeded but the mark request failed,
                        // mIsSubmitSuccess is true and the mark-fail message is shown instead of
                        // the submit-fail one.
                        mView.showToast(AppContextUtil.getString(mIsSubmitSuccess ? R.string.ele_exp_core_mark_user_answer_fail : R.string.ele_exp_core_submit_user_answer_fail));
                    }
                });

        mSubscriptions.add(subscription);
    }

    private void nextQuizOrSubmitPaper() {
        // The last quiz clears the spinner and asks for the paper to be submitted; other quizzes
        // post the next-quiz event carrying this position.
        if (isLastQuiz()) { // 最后一题
            mView.setSubmitAnswerLoadingIndicator(false);
            EventBus.postEvent("ele.exp.core.ON_MANUAL_SUBMIT_PAPER");
        } else { // 非最后一题，跳转下一题
            EventBus.postEvent("ele.exp.core.ON_NEXT_QUIZ", mQuizPosition);
        }
    }

    @Override
    public boolean isDone() {
        Answer userAnswer = mProblemContext.getUserAnswer(mQuizPosition);
        return userAnswer != null && userAnswer.isDone();
    }


    @Override
    public boolean isLastQuiz() {
        // Example: with 5 quizzes, only position 4 or higher is last; with a count of 0, every
        // position counts as last.
        return (mQuizPosition >= (mProblemContext.getCurrentQuizCount() - 1));
    }

    @Override
    public boolean isSupportQuizType() {
        boolean result = false;
        Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
        if (quiz != null) {
            // A missing or non-Boolean flag counts as unsupported, which makes handleSubmitClick
            // skip straight to nextQuizOrSubmitPaper.
            Serializable serializable = quiz.getSerialExpand("IS_SUPPORT_QUIZ_TYPE");
            if (serializable != null && serializable instanceof Boolean) {
                result = (boolean) serializable;
            }
        }
        return result;
    }

    private void remoteQuizData() {
        // The fragment hides this loading view when ON_QUIZ_LOAD_FINISHED arrives for this
        // position.
        mView.setLoadingIndicator(true);

        // 题数据是否准备完成
        boolean isReady = mProblemContext.isQuizReady(mQuizPosition);

        if (isReady) { // 准备完毕，加载题目播放器
            QuizPlayerType quizPlayerType = getQuizPlayerType(mProblemContext, mQuizPosition);
            mView.loadQuizPlayer(quizPlayerType);
        } else { // 没有准备，通知准备题目
            // When the quiz is not ready, the prepare request carries this position, and the
            // fragment's onPrepareQuizReady calls start again when the matching ready event comes
            // back.
            EventBus.postEvent("ele.exp.core.ON_PREPARE_QUIZ", mQuizPosition);
        }
    }

    private QuizPlayerType getQuizPlayerType(ProblemContext problemContext, int currentPosition) {
        QuizPlayerType result;

        Quiz quiz = problemContext.getQuiz(currentPosition);
        if (quiz == null) {
            result = QuizPlayerType.UNKNOWN;
        } else {
            Serializable serializable = quiz.getSerialExpand("QUIZ_PLAYER_TYPE");
            // A null quiz, or a missing or wrongly typed expand value, falls back to UNKNOWN,
            // which is passed to the adapter lookup like any other type.
            if (serializable == null || !(serializable instanceof QuizPlayerType)) {
                result = QuizPlayerType.UNKNOWN;
            } else {
                result = (QuizPlayerType) serializable;
            }
        }

        return result;
    }
}
