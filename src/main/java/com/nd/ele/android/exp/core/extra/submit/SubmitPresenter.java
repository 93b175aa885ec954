/*
 * Submits an exam paper in three chained steps: ExpAnswerRestoreManager.submitAnswerInAll over the
 * problem context, then submitPaper with the user paper answer id cached in ExpCacheManager, then
 * deletion of the session's user marks from the answer database. Progress reaches the View as it
 * happens: the loading text switches from saving to submitting, and back is disabled once
 * submission begins. After a configured delay the result goes to onSubmitSuccess, or any failure
 * goes to onSubmitError with either a network message or a generic one. Each run's subscription is
 * kept in a CompositeSubscription, which unSubscribe clears.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerRestoreManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 交卷Presenter
 */
class SubmitPresenter implements SubmitContract.Presenter {
    public static final String TAG = "SubmitPresenter";

    /**
     * Holds every submission started by submitAnswerAndPaper; clear() in unSubscribe cancels them
     * and leaves the container usable for a later submission.
     */
    private final CompositeSubscription mSubscriptions;
    private final SubmitContract.View mView;
    private final DataLayer mDataLayer;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final ProblemContext mProblemContext;
    private final ExpCoreConfig mExpCoreConfig;

    SubmitPresenter(@NonNull SubmitContract.View view, @NonNull DataLayer dataLayer, @NonNull BaseSchedulerProvider schedulerProvider,
                    @NonNull ProblemContext problemContext, @NonNull ExpCoreConfig expCoreConfig) {
        mView = view;

        mDataLayer = dataLayer;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {

    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public void submitAnswerAndPaper(final boolean isAutoSubmit) {
        // The indicator and the saving message are set synchronously, before any step of the chain
        // is subscribed.
        mView.setLoadingIndicator(true);
        mView.setLoadingContent(R.string.ele_exp_core_loading_save_answer);

        Subscription subscription = ExpAnswerRestoreManager.submitAnswerInAll(mProblemContext, mExpCoreConfig)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<Boolean, Observable<UserPaperAnswer>>() {
                    @Override
                    public Observable<UserPaperAnswer> call(Boolean aBoolean) {
                        mView.setLoadingContent(R.string.ele_exp_core_loading_submit);
                        mView.disableBack(true);
                        // The Boolean from the save step is not read; any value it emits leads to
                        // the submit, and back stays disabled from this point.
                        return mDataLayer.getAnswerService().submitPaper(ExpCacheManager.getInstance().getUserPaperAnswerId());
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<UserPaperAnswer, Observable<UserPaperAnswer>>() {
                    @Override
                    public Observable<UserPaperAnswer> call(final UserPaperAnswer userPaperAnswer) {
                        // The map below ignores the delete's Boolean and passes the submitted
                        // UserPaperAnswer on, so the success callback receives the server result
                        // rather than the delete result.
                        return mDataLayer.getAnswerDbService().deleteUserMark(mExpCoreConfig.getSessionId())
                                .map(new Func1<Boolean, UserPaperAnswer>() {
                                    @Override
                                    public UserPaperAnswer call(Boolean aBoolean) {
                                        ExpLog.d(TAG, "submitSuccessTime=" + System.currentTimeMillis());
                                        return userPaperAnswer;
                                    }
                                });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .delay(mExpCoreConfig.getSubmitSuccessDelayMs(), TimeUnit.MILLISECONDS, mSchedulerProvider.ui())
                .subscribe(new Action1<UserPaperAnswer>() {
                    @Override
                    public void call(UserPaperAnswer userPaperAnswer) {
                        // The view may have been detached during the network work or the delay,
                        // and in that case the result is dropped.
                        if (mView.isViewAdd()) {
                            ExpLog.d(TAG, "submitSuccessDelayTime=" + System.currentTimeMillis());
                            mView.onSubmitSuccess(userPaperAnswer);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error from any of the three steps ends the chain here, so a failed
                        // save skips the submit and a failed submit leaves the user marks in
                        // place.
                        ExpLog.w("SubmitPresenter#submitAnswerAndPaper()", throwable.getMessage());
                        if (mView.isViewAdd()) {
                            int id;
                            // The message depends on the connection state when the failure
                            // arrives, not on the throwable: offline gives the network error text,
                            // online gives the generic submit failure.
                            if (!NetStateManager.onNet()) {
                                id = R.string.ele_exp_data_network_error;
                            } else {
                                id = R.string.ele_exp_core_submit_fail;
                            }
                            mView.onSubmitError(id);
                        }
                    }
                });
        // Registered so that unSubscribe can cancel a submission that is still in flight.
        mSubscriptions.add(subscription);
    }

}
