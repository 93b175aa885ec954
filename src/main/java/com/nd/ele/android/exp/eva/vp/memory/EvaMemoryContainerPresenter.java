/*
 * Presenter for the container. It keeps the view, data layer, config and scheduler provider. start
 * shows loading, builds the paper player's config from the container config, and hands it to the
 * view to display. unSubscribe clears the subscription set created in the constructor.
 */
package com.nd.ele.android.exp.eva.vp.memory;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

class EvaMemoryContainerPresenter implements EvaMemoryContainerContract.Presenter {
    public static final String TAG = "ResponseContainerPresenter";

    private final DataLayer mDataLayer;
    private final EvaMemoryContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final EvaMemoryContainerContract.View mView;
    private CompositeSubscription mSubscriptions;

    EvaMemoryContainerPresenter(EvaMemoryContainerContract.View view, DataLayer dataLayer, EvaMemoryContainerConfig containerConfig,
                                BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;
        this.mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        // Loading is turned on before the player is added. The fragment turns it off when the
        // player posts its load-success event.
        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    private void showPaperPlayer() {
        // Problem type 1 and the hidden position indicator are fixed here. Only the session id and
        // the submit delay come from the container config.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(1)
                .setHidePositionIndicator(true)
                .setSubmitSuccessDelayMs(mContainerConfig.getSubmitSuccessDelayTimeMs())
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes the current members but keeps the composite usable, so
        // subscriptions can be added again after a stop and restart.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
