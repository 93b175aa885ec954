/*
 * Presenter for the series container. start shows the loading view, then builds an ExpCoreConfig
 * from the container config, which the view hosts in a paper player fragment. Loading stays
 * visible until the fragment's load-success handler hides it. The fragment's onStop calls
 * unSubscribe.
 */
package com.nd.ele.android.exp.eva.vp.series;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.subscriptions.CompositeSubscription;

class EvaSeriesContainerPresenter implements EvaSeriesContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";
    private final EvaSeriesContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final EvaSeriesContainerConfig mContainerConfig;
    private CompositeSubscription mSubscriptions;

    EvaSeriesContainerPresenter(EvaSeriesContainerContract.View view,
                                DataLayer dataLayer,
                                EvaSeriesContainerConfig containerConfig,
                                BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;
        // Created in the constructor, so unSubscribe can be called at any time after construction.
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        //播放器未加载完成之前，loading
        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    private void showPaperPlayer() {
        // Only the session id and the submit-success delay come from the container config; the
        // remaining builder options are fixed values, the same for every launch.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(4)
                .setHidePositionIndicator(true)
                .setShowSubmitAnswerBtn(2)
                .setPagingEnable(false)
                .setNotAllowSubmitUndoQuiz(true)
                .setAllDoneSubmitNoConfirm(true)
                .setSubmitSuccessDelayMs(mContainerConfig.getSubmitSuccessDelayTimeMs()).build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
