/*
 * Drives the answering screen for a response-mode quiz. It builds a response drama director and
 * starts a countdown once server time is known. On each tick it updates the visible timer, opens
 * the auto-submit dialog at zero, and may post a periodic save event. It also stores per-question
 * marks locally through an Rx subscription kept in the shared subscription set, and opens the note
 * page for the current question. The timer is created lazily in startTimer and stopped on detach.
 * When it is visible, it is rebuilt on resume, so the remaining time is recomputed from fresh
 * server time.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.qti.data.director.BaseQtiDramaDirector;
import com.nd.ele.android.measure.problem.qti.data.director.QtiDramaResponseDirector;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerPresenter;
import com.nd.ele.android.measure.problem.qti.vp.container.base.ContainerContract;
import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.ele.android.measure.problem.utils.ExamLoginValidateUtil;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.extras.timer.CountDownTimer;
import com.nd.hy.android.problem.extras.timer.TimerChange;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ResponseContainerPresenter extends BaseContainerPresenter {

    /**
     * Null until startTimer first runs. onResume sets it back to null so that the next startTimer
     * builds a new timer with a new callback.
     */
    private CountDownTimer mTimer;
    /**
     * True only when the config has a positive userFinishTime. onResume uses it to decide whether
     * the timer needs restarting.
     */
    private boolean mIsShowTimer;

    public ResponseContainerPresenter(ContainerContract.View view, MeasureProblemConfig problemConfig) {
        super(view, problemConfig);
    }

    @Override
    public void onDetach() {

        if (mTimer != null) {
            mTimer.stop();
        }
    }

    @Override
    protected BaseQtiDramaDirector getDramaDirector() {
        return new QtiDramaResponseDirector(mMeasureProblemConfig, null);
    }

    @Override
    public void firstPrepareQuizReady(int position) {
        super.firstPrepareQuizReady(position);
        MeasureResponseType measureResponseType = mMeasureProblemConfig.getMeasureResponseType();
        // Only normal response types and the brush and pass-barrier modes get a countdown. Other
        // modes run with no timer and no periodic save.
        if (mProblemContext.isNormalResponseType()
                || measureResponseType == MeasureResponseType.BRUSH
                || measureResponseType == MeasureResponseType.PASS_BARRIER) {
            checkTimer();
        }
    }

    @Override
    public void onHandleAnswerConflict(boolean isUseRemote) {
        // Maps the user's choice to the ANSWER_OBTAIN_TYPE code posted with the start event: 2 for
        // the remote answer, 1 for the local one.
        int answerType = isUseRemote ? 2 : 1;
        mDrama.postEvent(FlowEvent.create("problem.core.ON_START",
                Arguments.create().putInt("ANSWER_OBTAIN_TYPE", answerType).get()));
    }

    @Override
    public void handleMarkClick(boolean isMarked) {
        // The answer is created if it is missing, so a question can be marked before it has been
        // answered.
        Answer userAnswer = mProblemContext.getUserAnswerIfNullCreate(mCurQuizPosition);
        if (userAnswer != null) {
            //设置标记
            userAnswer.putSerialExpand("USER_ANSWER_MARK", isMarked);
            //存储标记到本地
            Subscription subscription = QtiAnswerRestoreManager.saveLocalMarksInfo(mMeasureProblemConfig, isMarked, mCurQuizPosition)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            // Kept in mSubscriptions so the base presenter can release it. The success result is
            // ignored, and errors are only printed.
            mSubscriptions.add(subscription);
        }
    }

    public void handleNoteClick(Context context) {
        //判断是否已经登录
        if (!UCManagerUtil.isUserLogin()) {
            if (context instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
                ExamLoginValidateUtil.showLoginDialog(fragmentManager);
            }
            return;
        }

        String noteBizCmp = mMeasureProblemConfig.getNoteBizCmp();
        String bizParam = mMeasureProblemConfig.getNoteBizParam();
        String bizOtherData = mMeasureProblemConfig.getNoteBizOtherData();
        Map<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(bizParam)) {
            param.put("note_biz_param", bizParam);
        }
        if (!TextUtils.isEmpty(bizOtherData)) {
            param.put("note_biz_other_data", bizOtherData);
        }
        // Location is one-based: mCurQuizPosition 0 is sent as "1". An empty bizParam or
        // bizOtherData is left out of the map.
        param.put("location", String.valueOf(mCurQuizPosition + 1));
        String cmp = CmpUtils.montageCmpParam(noteBizCmp, param);
        AppFactory.instance().goPage(context, cmp);
    }

    @Override
    public void onResume() {

        // Runs only for a visible exam timer; a hidden timer keeps running. Stopping it and
        // setting it to null makes startTimer build a fresh timer from the newly computed
        // remaining time.
        if (mTimer != null && mIsShowTimer) {
            mTimer.stop();
            mTimer = null;
            mView.setTimerVisible(false);
            checkTimer();
        }
    }

    private void checkTimer() {
        // If server time is already synced, the timer starts at once. Otherwise a source is
        // installed that asks the problem service for the server date, and an asynchronous query
        // starts the timer only when it returns a positive date. If the query fails, no timer
        // starts.
        if (ServerTimeUtils.isTimerReady()) {
            initTimer();
        } else {
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return ExamDataLayerHelper.INSTANCE.getProblemService().getServerDate();
                }
            });
            ServerTimeUtils.QueryTimeTask queryTimeTask = new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoSuccess(Long date) {
                    Ln.d("date: " + date);
                    if (date > 0) {
                        initTimer();
                    }
                }

                @Override
                public void onDoFail(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
            queryTimeTask.execute();
        }
    }

    private void initTimer() {
        long serverTime = ServerTimeUtils.getServerTimeMillis();
        long userFinishTime = mMeasureProblemConfig.getUserFinishTime();

        // With no finish time, the countdown runs hidden from Long.MAX_VALUE seconds and serves
        // only the periodic save.
        long wholeDuration = Long.MAX_VALUE;
        long deltaTime = userFinishTime - serverTime;
        // Rounds up to the next second when the leftover exceeds 100 ms. A delta of 5150 ms gives
        // 5 + 1 = 6 seconds; 5080 ms gives 5. A negative delta leaves a non-positive remainder, so
        // it is never rounded.
        long duration = ((deltaTime % 1000 > 100) ? 1 : 0) + deltaTime / 1000;
        Ln.d("serverTime: %1$d; userFinishTime: %2$d; durationSecond: %3$d", serverTime, userFinishTime, duration);

        mIsShowTimer = false;
        //实际考试有userFinishTime
        if (userFinishTime > 0) {
            // Caps the remaining time at the exam length: 4000 s left in a 3600 s exam becomes
            // 3600. A non-positive value shows 00:00 and the auto-submit dialog at once, and the
            // timer is still started with that value.
            if (duration > mMeasureProblemConfig.getExamDurationSecond()) {
                duration = mMeasureProblemConfig.getExamDurationSecond();
            } else if (duration <= 0) {
                mView.setTimerValue(0, "00:00");
                mView.showAutoSubmitDialog();
            }
            wholeDuration = duration;
            mIsShowTimer = true;
            mView.setTimerVisible(true);
        }

        startTimer(wholeDuration, mIsShowTimer);
    }

    /**
     * @param wholeDuration 剩余时间
     * @param showTimer     是否显示计时器
     */
    private void startTimer(final long wholeDuration, final boolean showTimer) {
        // An existing timer keeps its first callback, which captured the wholeDuration and
        // showTimer of that first call.
        if (mTimer == null) {
            mTimer = new CountDownTimer(new TimerChange() {
                @Override
                public void timeout(long duration, String durationString) {

                    // Auto-submit and the visible time are tied to the shown timer. The hidden
                    // timer only triggers saves.
                    if (showTimer) {
                        mView.setTimerValue(duration, durationString);
                        if (duration <= 0) {
                            autoSubmitPaper();
                        }
                    }

                    //根据时间触发保存用户答案
                    saveRemoteUserAnswerByTime(wholeDuration, duration);
                }
            });
        }
        mTimer.start(wholeDuration, 0);
    }

    private void autoSubmitPaper() {

        mView.showAutoSubmitDialog();
    }

    /**
     * 根据时间触发保存用户答案
     */
    private void saveRemoteUserAnswerByTime(long wholeDuration, long duration) {

        int autoSubmitIntervalTime = ExamPlatform.getInstance().getSubmitAnswerIntervalTime();
        // A save is posted when the remaining seconds are a multiple of the interval, at least one
        // interval has passed, at least one interval is left, and enough unsubmitted answers
        // exist. With an interval of 60 and a whole duration of 600, it can fire at 540, 480 … 60,
        // but not at 600 or 0.
        if (duration % autoSubmitIntervalTime == 0 &&
                duration <= wholeDuration - autoSubmitIntervalTime &&
                duration >= autoSubmitIntervalTime &&
                QtiAnswerRestoreManager.getNeedSubmittedUserAnswerSize(mProblemContext, false)
                        >= ExamPlatform.getInstance().getSubmitAnswerIntervalSubjects()) {

            mDrama.postEvent("qti.problem.ON_SAVE_ANSWER_BY_TIME");
        }
    }

}
