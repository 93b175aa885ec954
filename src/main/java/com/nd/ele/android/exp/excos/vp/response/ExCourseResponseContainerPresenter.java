/*
 * Drives the response container view. start turns on the loading indicator, builds a core config
 * from the session id with problem type 1 and the position indicator hidden, and asks the view to
 * show the paper player. Hiding the indicator again is left to the fragment's load-success
 * handler. unSubscribe clears the subscriptions held in mSubscriptions; the data layer and
 * scheduler provider are stored from the constructor.
 */
package com.nd.ele.android.exp.excos.vp.response;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

class ExCourseResponseContainerPresenter implements ExCourseResponseContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";

    private final ExCourseResponseContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final ExCourseResponseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;

    ExCourseResponseContainerPresenter(ExCourseResponseContainerContract.View view, DataLayer dataLayer,
                                       ExCourseResponseContainerConfig containerConfig, BaseSchedulerProvider schedulerProvider) {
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
        // Loading is shown before the player is requested, so it covers the whole player load
        // until the fragment receives the success event.
        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    private void showPaperPlayer() {
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(1)
                .setHidePositionIndicator(true)
                .build();

        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // In RxJava, clear unsubscribes the current entries but keeps the composite usable, so
            // later additions after a stop still work.
            mSubscriptions.clear();
        }
    }
}
