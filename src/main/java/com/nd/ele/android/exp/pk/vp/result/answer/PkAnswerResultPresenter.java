/*
 * Fetches one answer result from the PK gateway service and drives the view with it. start shows
 * loading and parses the latest answer time: a positive time waits DELAY_TIME first, otherwise the
 * request goes out at once. A successful result is stored in mPkAnswerResult and mPkAnswer, the
 * share setting is requested for the answer's pk id, and the view is refreshed. A failure shows an
 * error whose retry calls start again. Every subscription goes into mSubscriptions, which
 * unSubscribe clears. goChallenge and clickShareBtn both read mPkAnswer, so they depend on a load
 * having set it.
 */
package com.nd.ele.android.exp.pk.vp.result.answer;

import android.content.Context;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchActivity;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchConfig;
import com.nd.ele.android.exp.pk.vp.result.base.PkBaseResultPresenter;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class PkAnswerResultPresenter extends PkBaseResultPresenter implements PkAnswerResultContract.Presenter {

    private static final String TAG = "PkResultPresenter";
    /**
     * The wait is in milliseconds, so 2000 means two seconds before a fetch for a known answer
     * time.
     */
    private static final int DELAY_TIME = 2000;

    private final PkAnswerResultConfig mPkAnswerResultConfig;
    protected final PkAnswerResultContract.View mView;

    private PkAnswer mPkAnswer;
    private PkAnswerResult mPkAnswerResult;

    PkAnswerResultPresenter(DataLayer dataLayer,
                            PkAnswerResultContract.View view,
                            BaseSchedulerProvider schedulerProvider,
                            PkAnswerResultConfig answerResultConfig) {
        super(dataLayer, schedulerProvider);

        this.mView = view;
        this.mPkAnswerResultConfig = answerResultConfig;

        // mSubscriptions is not declared in this class, so this sets the inherited field that the
        // fetch methods add to.
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);

        // Parsing is done by the base class and may yield null. For example, a null or "0" string,
        // or any value that parses to 0 or less, takes the immediate branch, while a positive time
        // goes through the delay.
        final Long userLatestAnswerTime = formatUserLatestAnswerTimeStr(mPkAnswerResultConfig.getUserLatestAnswerTime());
        if (userLatestAnswerTime != null && userLatestAnswerTime > 0) {
            getPkAnswerResultDelay(userLatestAnswerTime, DELAY_TIME);
        } else {
            // A null time is passed to the service as it is.
            getPkAnswerResult(userLatestAnswerTime);
        }
    }

    private void getPkAnswerResultDelay(final Long userLatestAnswerTime, int delay) {
        ExpLog.d(TAG + "#getPkAnswerResult()", "currentTime=" + System.currentTimeMillis()
                + "; delay=" + delay);
        // A single true is emitted after the delay. The work is scheduled on io and observed on
        // ui, so getPkAnswerResult starts from the UI thread.
        Subscription subscription = Observable
                .just(true)
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        ExpLog.d(TAG + "#getPkAnswerResult()", "startTime=" + System.currentTimeMillis());
                        getPkAnswerResult(userLatestAnswerTime);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed delay is only logged. No fetch follows, and the view is not
                        // told.
                        ExpLog.w(TAG + "#getPkAnswerResult()", throwable.getMessage());
                    }
                });
        // Adding the timer here lets unSubscribe cancel it before it fires.
        mSubscriptions.add(subscription);
    }

    private void getPkAnswerResult(Long userLatestAnswerTime) {
        Subscription subscription =
                mPkGatewayService
                        .getPkAnswerResult(mPkAnswerResultConfig.getPkAnswerId(), userLatestAnswerTime)
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.ui())
                        .subscribe(new Action1<PkAnswerResult>() {
                            @Override
                            public void call(PkAnswerResult pkAnswerResult) {
                                // A result for a detached fragment or a null result is only
                                // logged, and the loading view is not dismissed.
                                if (!mView.isAddedFragment()) {
                                    ExpLog.e(TAG + "#getPkAnswerResult()", "fragment isn't add!");
                                } else if (pkAnswerResult == null) {
                                    ExpLog.e(TAG + "#getPkAnswerResult()", "pkRecord is null!");
                                } else {
                                    // Loading is dismissed only for a non-null result.
                                    mView.setLoadingIndicator(false);

                                    mPkAnswerResult = pkAnswerResult;

                                    mPkAnswer = pkAnswerResult.getPkAnswer();
                                    // Without an answer, neither the share check nor the refresh
                                    // runs, and mPkAnswer stays null.
                                    if (mPkAnswer == null) {
                                        ExpLog.e(TAG + "#getPkAnswerResult()", "pkAnswer is null!");
                                    } else {
                                        //获取分享权限
                                        getShareSetting(mPkAnswer.getPkId());
                                        mView.refreshView(pkAnswerResult);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors reach the view only while the fragment is attached. The
                                // message becomes the tip text.
                                if (!mView.isAddedFragment()) {
                                    ExpLog.e(TAG + "#getPkAnswerResult()", "fragment isn't add!");
                                } else {
                                    mView.showErrorIndicator(throwable.getMessage());
                                }
                            }
                        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes every held subscription but keeps the composite usable, so a
            // later start can add to it again.
            mSubscriptions.clear();
        }
    }

    @Override
    public void goChallenge() {
        // This opens random matching for the same pk. It needs mPkAnswer, which is set only by a
        // successful load.
        PkRandomMatchActivity.launch(mView.getContext(), new PkRandomMatchConfig.Builder()
                .setPkId(mPkAnswer.getPkId())
                .build());
    }

    @Override
    protected void showShareBtn() {
        // This implements the base class hook by forwarding to the view.
        mView.showShareBtn();
    }

    @Override
    public void clickShareBtn(Context context) {
        // Sharing uses the loaded answer's pk id and the config name, so it also needs a
        // successful load.
        handleClickShareBtn(context, mPkAnswer.getPkId(), mPkAnswerResultConfig.getName());
    }
}
