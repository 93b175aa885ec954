/*
 * Presenter for the container screen. start shows the loading indicator, then builds an
 * ExpCoreConfig from the container config's session id and hands it to the view to show the paper
 * player. Loading is turned off by the fragment when the player reports it has loaded, not here.
 * unSubscribe clears the held CompositeSubscription when the fragment stops.
 */
package com.nd.ele.android.exp.wq.response;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

class WqResponseContainerPresenter implements WqResponseContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";

    private final WqResponseContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final WqResponseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * clear() unsubscribes what it holds but keeps the composite usable, so subscriptions could be
     * added again after a restart.
     */
    private CompositeSubscription mSubscriptions;

    WqResponseContainerPresenter(WqResponseContainerContract.View view,
                                      DataLayer dataLayer,
                                      WqResponseContainerConfig containerConfig,
                                      BaseSchedulerProvider schedulerProvider) {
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
        // Loading is shown before the player is requested so it covers the screen until the
        // load-success event.
        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    private void showPaperPlayer() {
        // All-done submits skip confirmation and the position indicator is hidden. Only the
        // session id comes from the container config; the response type is not passed to the
        // player.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(1)
                .setAllDoneSubmitNoConfirm(true)
                .setHidePositionIndicator(true)
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // Does nothing while no subscriptions have been added.
            mSubscriptions.clear();
        }
    }
}
