/*
 * Loads the history list for one periodic exam id and pushes it to the view. start shows the
 * loading indicator and then fetches, while onRefreshing fetches again without it. Each fetch runs
 * on the io scheduler, delivers on the ui scheduler, and is kept in a shared CompositeSubscription
 * that unSubscribe clears.
 */
package com.nd.ele.android.exp.period.vp.offline.history;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.R;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class OfflineHistoryPresenter implements OfflineHistoryContract.Presenter {

    private final DataLayer.PeriodGatewayService mPeriodGatewayService;
    private final OfflineHistoryContract.View mView;
    private final String mPeriodExamId;

    private final CompositeSubscription mSubscriptions;
    private final BaseSchedulerProvider mSchedulerProvider;

    OfflineHistoryPresenter(DataLayer.PeriodGatewayService periodicExamService,
                            OfflineHistoryContract.View view,
                            BaseSchedulerProvider schedulerProvider,
                            String periodExamId) {
        mPeriodGatewayService = periodicExamService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mPeriodExamId = periodExamId;
        mSubscriptions = new CompositeSubscription();
    }


    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        getUserExamSessionList();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear, unlike unsubscribe, leaves the composite usable, so a later start or refresh
            // can still add its subscription.
            mSubscriptions.clear();
        }
    }

    private void getUserExamSessionList() {
        Subscription subscription = mPeriodGatewayService.getPeriodicExamSessionInfos(mPeriodExamId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<List<PeriodicExamSessionInfo>>() {
                    @Override
                    public void call(List<PeriodicExamSessionInfo> periodicExamSessionInfos) {
                        // The loading indicator is hidden on the success path and on the error
                        // path before anything else is shown.
                        mView.setLoadingIndicator(false);
                        // A null result and an empty result both end in the empty-history message
                        // instead of an empty list.
                        if (periodicExamSessionInfos == null || periodicExamSessionInfos.isEmpty()) {
                            mView.showErrorIndicator(R.string.ele_exp_ped_history_empty);
                        } else {
                            // The view is told to replace its list, not append to it, so a refresh
                            // shows only the latest results.
                            mView.addHistoryListAndClearOld(periodicExamSessionInfos);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }


    @Override
    public void onRefreshing() {
        // A refresh runs the same fetch, so its results also replace the shown list.
        getUserExamSessionList();
    }
}
