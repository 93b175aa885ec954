/*
 * Presenter for the standard analysis container. start turns on the loading indicator, asks the
 * view to add the title bar, and builds an ExpCoreConfig from the container's session id for the
 * paper player. The presenter does not hide loading itself; the fragment does that when the
 * player's load events arrive. unSubscribe clears the held subscriptions when the view stops.
 */
package com.nd.ele.android.exp.core.container.analyse;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.subscriptions.CompositeSubscription;

/**
 * 普通解析presenter
 */
class StandardAnalyseContainerPresenter implements StandardAnalyseContainerContract.Presenter {

    public static final String TAG = "PeriodResponseContainerPresenter";
    private final StandardAnalyseContainerContract.View mView;
    private final DataLayer mDataLayer;
    /**
     * Must be non-null, because showPaperPlayer reads its session id without a check.
     */
    private final StandardAnalyseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * Created once in the constructor and cleared by unSubscribe.
     */
    private CompositeSubscription mSubscriptions;

    StandardAnalyseContainerPresenter(StandardAnalyseContainerContract.View view,
                                      DataLayer dataLayer,
                                      StandardAnalyseContainerConfig containerConfig,
                                      BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }


    @Override
    public void start() {
        // Loading is shown before the fragments are added, so it covers the player until the view
        // receives the load success or error event.
        mView.setLoadingIndicator(true);
        mView.showTitleBarFragment();
        showPaperPlayer();
    }

    private void showPaperPlayer() {
        // Passes the session id through, sets a fixed problem type of 17, and hides the position
        // indicator.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(17)
                .setHidePositionIndicator(true)
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() unsubscribes the held subscriptions and leaves the composite usable for
            // later additions.
            mSubscriptions.clear();
        }
    }
}
