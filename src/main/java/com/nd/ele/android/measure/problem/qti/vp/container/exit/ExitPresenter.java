/*
 * Saves the answers still needing submission before the module is left, and reports the outcome to
 * the exit view. start looks these answers up and reports success at once when there are none.
 * Otherwise saveAnswer shows the loading state and saves remotely on the io scheduler, delivering
 * the result on the ui scheduler. Each save subscription is kept in mSubscriptions so that
 * unSubscribe can cancel it.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ExitPresenter implements ExitContract.Presenter {

    private final ExitContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final ProblemContext mProblemContext;
    private final MeasureProblemConfig config;
    private CompositeSubscription mSubscriptions;

    public ExitPresenter(ExitContract.View view, BaseSchedulerProvider schedulerProvider, ProblemContext problemContext, MeasureProblemConfig measureProblemConfig) {
        this.mView = view;
        this.mSchedulerProvider = schedulerProvider;
        this.mProblemContext = problemContext;
        this.config = measureProblemConfig;
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        List<AnswerInfo> answerInfoList = QtiAnswerRestoreManager.getNeedSubmittedAnswerInfoList(mProblemContext, false);
        // A null list and an empty list both count as nothing to save, and both skip the remote
        // call.
        if (answerInfoList == null || answerInfoList.isEmpty()) {
            mView.onSaveSuccess();
        } else {
            saveAnswer(answerInfoList);
        }
    }

    private void saveAnswer(List<AnswerInfo> answerInfoList) {
        mView.setLoadingIndicator(true);
        mView.setLoadingContent(R.string.hyee_loading_save_answer);
        //提交时让，该提交未提交的
        Subscription subscription = QtiAnswerRestoreManager.saveAnswerToRemote(mProblemContext, config, answerInfoList)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSaveSuccess) {
                        if (isSaveSuccess) {
                            mView.onSaveSuccess();
                        } else {
                            mView.onSaveFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error is treated the same as a false result, so the view sees only
                        // two outcomes: success or failure.
                        mView.onSaveFail();
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes the held subscriptions but leaves the composite usable, so a
            // later start can still add new ones.
            mSubscriptions.clear();
        }
    }
}
