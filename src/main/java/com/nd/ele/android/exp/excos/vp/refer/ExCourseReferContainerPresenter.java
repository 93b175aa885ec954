/*
 * Drives the container view for one review session. start shows the loading view, then builds an
 * ExpCoreConfig from the container's session id, with problem type 18 and the position indicator
 * hidden, and passes it to the view to host the paper player. The loading view stays up until the
 * fragment receives the player's load-success event.
 */
package com.nd.ele.android.exp.excos.vp.refer;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

/**
 * 功能说明：VP 判题作业答题解析-容器
 */
class ExCourseReferContainerPresenter implements ExCourseReferContainerContract.Presenter {
    public static final String TAG = "ResponseContainerPresenter";

    private final ExCourseReferContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final ExCourseReferContainerConfig mContainerConfig;
    private CompositeSubscription mSubscriptions;
    private final BaseSchedulerProvider mSchedulerProvider;

    ExCourseReferContainerPresenter(@NonNull ExCourseReferContainerContract.View view,
                                    @NonNull DataLayer dataLayer,
                                    @NonNull ExCourseReferContainerConfig containerConfig,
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
        // Loading is shown before the player is requested, so it covers the screen until the
        // fragment dismisses it on success.
        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    private void showPaperPlayer() {
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(18)
                .setHidePositionIndicator(true)
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes whatever the composite holds but leaves it usable, so subscriptions
        // added after a stop still work.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
