/*
 * Presenter for the analysis container. start shows the loading indicator and then hands the view
 * a paper player config built from the container's session id. Loading ends when the fragment
 * receives the player's load-success event. unSubscribe clears the CompositeSubscription created
 * in the constructor.
 */
package com.nd.ele.android.exp.excos.vp.analyse;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

class ExCourseAnalyseContainerPresenter implements ExCourseAnalyseContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";

    @NonNull
    private final ExCourseAnalyseContainerContract.View mView;

    @Nullable
    private final DataLayer mDataLayer;

    @NonNull
    private final ExCourseAnalyseContainerConfig mContainerConfig;

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    @NonNull
    private CompositeSubscription mSubscriptions;

    ExCourseAnalyseContainerPresenter(@NonNull ExCourseAnalyseContainerContract.View view,
                                      @Nullable DataLayer dataLayer,
                                      @NonNull ExCourseAnalyseContainerConfig containerConfig,
                                      @NonNull BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;

        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        // Loading is switched on before the player fragment is requested, so it stays visible
        // until the fragment's load-success handler turns it off.
        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    /**
     * 显示 paper player fragment
     */
    private void showPaperPlayer() {
        // The session id is copied from the container config and is null if its builder never set
        // one; setHidePositionIndicator(true) asks the player to hide its position indicator.
        ExpCoreConfig config = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(17)
                .setHidePositionIndicator(true)
                .build();

        mView.showPaperPlayerFragment(config);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes the current members but leaves the composite usable for new ones,
            // unlike unsubscribe.
            mSubscriptions.clear();
        }
    }
}
