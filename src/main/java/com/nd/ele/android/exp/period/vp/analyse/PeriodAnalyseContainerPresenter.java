/*
 * Presenter for the analysis container. start shows the loading indicator and adds the title bar.
 * It then builds an ExpCoreConfig from the container's session id and asks the view to add the
 * paper player. It makes no requests itself; loading is done by the director class named in that
 * config.
 */
package com.nd.ele.android.exp.period.vp.analyse;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.subscriptions.CompositeSubscription;

class PeriodAnalyseContainerPresenter implements PeriodAnalyseContainerContract.Presenter {

    public static final String TAG = "PeriodResponseContainerPresenter";

    private final DataLayer mDataLayer;

    private final PeriodAnalyseContainerContract.View mView;

    private final PeriodAnalyseContainerConfig mContainerConfig;

    private final BaseSchedulerProvider mSchedulerProvider;

    /**
     * Cleared by unSubscribe when the fragment stops; clear keeps the composite usable for later
     * additions, unlike unsubscribe.
     */
    private CompositeSubscription mSubscriptions;

    PeriodAnalyseContainerPresenter(@NonNull PeriodAnalyseContainerContract.View view, DataLayer dataLayer, @NonNull PeriodAnalyseContainerConfig containerConfig, @NonNull BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // Loading is shown first; the fragment hides it when the paper player posts its
        // load-success event.
        mView.setLoadingIndicator(true);
        mView.showTitleBarFragment();
        showPaperPlayer();
    }

    private void showPaperPlayer() {
        // Names PeriodDramaAnalyseDirector as the class that fetches this session's answer keys
        // for the player.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(17)  //试卷类型
                .setDramaDirectorClass(PeriodDramaAnalyseDirector.class)  //drama类型
                .setHidePositionIndicator(true)  //隐藏答题卡
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }



    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

}
