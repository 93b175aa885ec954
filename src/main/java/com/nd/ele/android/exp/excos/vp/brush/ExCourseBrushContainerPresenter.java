/*
 * Prepares the paper player for the container's session. start turns loading on and then asks the
 * view to mount a player built from a fixed core config. The fragment hides loading when its
 * load-success event arrives. The data layer and scheduler from the constructor are stored, and
 * unSubscribe clears the composite subscription when the fragment stops.
 */
package com.nd.ele.android.exp.excos.vp.brush;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.subscriptions.CompositeSubscription;

class ExCourseBrushContainerPresenter implements ExCourseBrushContainerContract.Presenter {

    public final static String TAG = "ResponseContainerPresenter";

    private final ExCourseBrushContainerContract.View mView;
    private final DataLayer mDataLayer;

    private final ExCourseBrushContainerConfig mContainerConfig;

    private final BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;


    ExCourseBrushContainerPresenter(ExCourseBrushContainerContract.View view,
                                    DataLayer dataLayer,
                                    ExCourseBrushContainerConfig containerConfig,
                                    BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;

        mSchedulerProvider = schedulerProvider;
        // Created once per presenter. unSubscribe clears it but never sets it to null.
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // Loading is shown before the player is requested, and the fragment turns it off in
        // onPaperPlayerLoadSuccess.
        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    /**
     * 显示播题器
     */
    private void showPaperPlayer() {
        // Binds the player to this session, sets no delay before the next quiz, hides the position
        // indicator and turns on blank-right auto-advance. Problem type and submit-button mode are
        // passed as fixed codes.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(3)
                .setNextQuizDelayMs(0)
                .setShowSubmitAnswerBtn(2)
                .setHidePositionIndicator(true)
                .setBlankRightResultAndAutoNext(true)
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // In RxJava 1, clear unsubscribes the held subscriptions but leaves the composite
            // usable, so later subscriptions can still be added to it.
            mSubscriptions.clear();
        }
    }
}
