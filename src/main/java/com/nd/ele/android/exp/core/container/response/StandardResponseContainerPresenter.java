/*
 * Decides when the response container may show its paper player. start shows loading first. If the
 * title timer is off, the player is shown at once. If it is on, ServerTimeUtils is set up once
 * with a time source backed by the answer service, and the player is shown only after a sync
 * reports a positive time; otherwise an error replaces the loading view. The player config
 * combines the session and delay from the container config with fixed values.
 */
package com.nd.ele.android.exp.core.container.response;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

/**
 * <b>功能描述：</b>StandardResponseContainer Presenter层<br>
 */
class StandardResponseContainerPresenter implements StandardResponseContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";

    private final StandardResponseContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final StandardResponseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * Cleared by unSubscribe when the fragment stops.
     */
    private CompositeSubscription mSubscriptions;

    StandardResponseContainerPresenter(StandardResponseContainerContract.View view,
                                       DataLayer dataLayer,
                                       StandardResponseContainerConfig containerConfig,
                                       BaseSchedulerProvider schedulerProvider) {
        this.mView = view;
        this.mDataLayer = dataLayer;
        this.mContainerConfig = containerConfig;
        this.mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        syncTimerAndShowPaperPlayer();
    }

    private void syncTimerAndShowPaperPlayer() {
        // Initialises the shared time utility only once, with getServerTime as its source. Later
        // screens reuse it, and ServerTimeUtils.onDestroy runs when the fragment is destroyed.
        if (mContainerConfig.isTitleShowTimer() && !ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public long queryTime() {
                    return mDataLayer.getAnswerService().getServerTime();
                }
            });
        }
        // A timer that is already synced skips the query and goes straight to showPaperPlayer in
        // the else branch.
        if (mContainerConfig.isTitleShowTimer() && !ServerTimeUtils.isTimerReady()) {
            ServerTimeUtils.updateTime(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onDoSuccess(Long date) {
                    // The sync is asynchronous and may finish after the fragment is gone, so view
                    // calls are skipped and only a log is written.
                    if (!mView.isAddedFragment()) {
                        ExpLog.e(StandardResponseContainerPresenter.TAG + "#syncTimerAndShowPaperPlayer()", "fragment isn't add!");
                        return;
                    }
                    // Only a positive time counts as a sync; 0 or a negative value shows the
                    // server-time error text.
                    if (date > 0) {
                        showPaperPlayer();
                    } else {
                        mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_server_time_error));
                    }
                }

                @Override
                public void onDoFail(Throwable e) {
                    e.printStackTrace();
                    if (!mView.isAddedFragment()) {
                        ExpLog.e(StandardResponseContainerPresenter.TAG + "#syncTimerAndShowPaperPlayer()", "fragment isn't add!");
                        return;
                    }
                    mView.showErrorIndicator(e.getMessage());
                }
            });
        } else {
            // Reached when the timer is off or already ready.
            showPaperPlayer();
        }
    }

    private void showPaperPlayer() {
        // The session and submit delay come from the container config. The problem type and the
        // hidden position indicator are fixed for this container.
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
        if (mSubscriptions != null) {
            // clear drops the current subscriptions but keeps the composite usable, so start can
            // run again after a stop.
            mSubscriptions.clear();
        }
    }

}
