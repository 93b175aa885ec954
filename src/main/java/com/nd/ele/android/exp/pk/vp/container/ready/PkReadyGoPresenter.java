/*
 * After a fixed delay for the ready-go animation, asks the answer service to start the paper
 * answer and turns the server's reply into a countdown for the title bar. The result is posted on
 * the EventBus either as START_TITLE_BAR_TIMER carrying a StartAnswerInfo, or as
 * START_REMOTE_TIMER_FAIL carrying the error. In both of those cases the view is then dismissed.
 * The delay and the request run on the io scheduler with results on the ui scheduler, and both are
 * held in one CompositeSubscription that unSubscribe clears.
 */
package com.nd.ele.android.exp.pk.vp.container.ready;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.commons.bus.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class PkReadyGoPresenter implements PkReadyGoContract.Presenter{
    private static final String TAG = "PkReadyGoPresenter";
    /**
     * Delay in milliseconds, 2.5 seconds, before the paper is started.
     */
    private static final int DELAY_TIME = 2500;

    private final PkReadyGoContract.View mView;
    private CompositeSubscription mSubscriptions;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final DataLayer.AnswerService mAnswerService;
    private final String mUserPaperAnswerId;

    PkReadyGoPresenter(PkReadyGoContract.View pkReadyGoView,
                       BaseSchedulerProvider baseSchedulerProvider,
                       DataLayer.AnswerService answerService,
                       String userPaperAnswerId) {
        this.mView = pkReadyGoView;
        this.mSchedulerProvider = baseSchedulerProvider;
        this.mAnswerService = answerService;
        this.mUserPaperAnswerId = userPaperAnswerId;

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        waitReadyGoAnimFinish();
    }

    private void waitReadyGoAnimFinish() {
        // Emits once after DELAY_TIME, then calls startRemoteTimer on the ui scheduler.
        Subscription subscription = Observable.just(true)
                .delay(DELAY_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        startRemoteTimer();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ExpLog.w("PkReadyGoPresenter#getPkRecords()", throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 调用接口启动远程定时器
     */
    private void startRemoteTimer(){
        // Calls startPaper for this answer id; the reply carries the server's start time and
        // answer duration.
        Subscription subscription = mAnswerService.startPaper(mUserPaperAnswerId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserPaperAnswer>() {
                    @Override
                    public void call(UserPaperAnswer userPaperAnswer) {
                        // A null reply is only logged: no event is posted and the dialog is not
                        // dismissed.
                        if(userPaperAnswer == null){
                            ExpLog.e("PkReadyGoPresenter#startRemoteTimer()", "userPaperAnswer is null.");
                        }else{
                            //服务器返回的试卷答题开始时间
                            long startTimeLong = TimeUtils.formatLong(userPaperAnswer.getStartTime());
                            //服务器返回的试卷答题时长
                            long answerTimeLong = userPaperAnswer.getAnswerTime() * 1000;
                            //服务器返回的试卷答题提交时间
                            long submitTime = startTimeLong + answerTimeLong;
                            // For example, a start time parsed to 1,000,000 ms and an answer time
                            // of 600 give 600,000 ms of answer time and a submit time of 1,600,000
                            // ms, passed as the deadline and the duration.
                            StartAnswerInfo remoteTimeSD = new StartAnswerInfo(submitTime, answerTimeLong);

                            // Posts the deadline for the title bar timer, then closes the dialog.
                            EventBus.postEvent("ele.exp.core.START_TITLE_BAR_TIMER", remoteTimeSD);
                            mView.dismissDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the dialog is closed first, then the error is posted for
                        // listeners to handle.
                        mView.dismissDialog();
                        EventBus.postEvent("ele.exp.core.START_REMOTE_TIMER_FAIL", throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear cancels the delay and any pending request while keeping the composite usable
            // for a later start.
            mSubscriptions.clear();
        }
    }
}
