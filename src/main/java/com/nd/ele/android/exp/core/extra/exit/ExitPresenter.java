/*
 * Saves unsubmitted answers before exiting. start() asks ExpAnswerRestoreManager for the answers
 * still to be submitted. If there are none, it reports success at once. Otherwise it shows a
 * loading message and submits them on the io scheduler, then delivers the result on the ui
 * scheduler. Every outcome ends in onSaveSuccess or onSaveFail on the view. The subscription is
 * kept in a composite so unSubscribe() can cancel it.
 */
package com.nd.ele.android.exp.core.extra.exit;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerRestoreManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Exit Presenter
 *
 */

class ExitPresenter implements ExitContract.Presenter {

    private final ExitContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final ProblemContext mProblemContext;
    private final ExpCoreConfig mExpCoreConfig;

    /**
     * Holds in-flight save requests. clear() in unSubscribe cancels them but leaves the composite
     * usable for later adds.
     */
    private CompositeSubscription mSubscriptions;

    /* package */ ExitPresenter(ExitContract.View view, BaseSchedulerProvider schedulerProvider,
                                ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        List<UserAnswerBody> userAnswerBodyList = ExpAnswerRestoreManager
                .getNeedSubmittedAnswerInfoList(mProblemContext);
        // Both a null list and an empty list mean there is nothing to save, so the view is told to
        // succeed without a network call.
        if (userAnswerBodyList == null || userAnswerBodyList.isEmpty()) {
            mView.onSaveSuccess();
        } else {
            saveAnswer(userAnswerBodyList);
        }
    }

    private void saveAnswer(List<UserAnswerBody> answerInfoList) {
        mView.setLoadingIndicator(true);
        mView.setLoadingContent(R.string.ele_exp_core_loading_save_answer);

        Subscription subscription = ExpAnswerRestoreManager.submitAnswer(mProblemContext,
                mExpCoreConfig, answerInfoList)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<List<UserAnswerInfo>>() {
                    @Override
                    public void call(List<UserAnswerInfo> userAnswerInfos) {
                        // A null result counts as a failed save, the same as an error emitted by
                        // the stream.
                        if (userAnswerInfos != null) {
                            mView.onSaveSuccess();
                        } else {
                            mView.onSaveFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onSaveFail();
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

}
