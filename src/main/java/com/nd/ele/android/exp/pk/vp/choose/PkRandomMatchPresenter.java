/*
 * Loads the data for the random-match screen of one PK: the current user's own PK record and a
 * page of up to five randomly matched opponents. start turns on the loading indicator and fires
 * both requests at once on the io scheduler, with results delivered on the ui scheduler, so their
 * order of arrival is not fixed. Only the match request turns the indicator off. onRefreshing
 * repeats just the match request. Every subscription goes into one CompositeSubscription, which
 * unSubscribe clears.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.pk.R;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class PkRandomMatchPresenter implements PkRandomMatchContract.Presenter{
    /**
     * Number of opponents requested per match call.
     */
    private static final int PAGE_SIZE = 5;
    private final DataLayer.PkGatewayService mPkGatewayService;
    private final PkRandomMatchContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final String mPkId;
    private final CompositeSubscription mSubscriptions;

    PkRandomMatchPresenter(DataLayer.PkGatewayService pkGatewayService,
                           PkRandomMatchContract.View view,
                           BaseSchedulerProvider baseSchedulerProvider,
                           String pkId){
        this.mPkGatewayService = pkGatewayService;
        this.mView = view;
        this.mSchedulerProvider = baseSchedulerProvider;
        this.mPkId = pkId;

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        getPkUser();
        pkRandomMatchV2();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes all pending requests but leaves the composite usable, so a later
            // start or refresh can add new ones.
            mSubscriptions.clear();
        }
    }

    private void getPkUser() {
        // Requests the record of the signed-in user, whose id comes from UcManagerUtil, for this
        // PK id.
        Subscription subscription = mPkGatewayService.getPkUser(mPkId, UcManagerUtil.getUserIdLong())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkUser>() {
                    @Override
                    public void call(PkUser pkUser) {
                        // A null user leaves the view unchanged; errors are only printed and do
                        // not change the loading state.
                        if (pkUser != null) {
                            mView.setPkUser(pkUser);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);

    }

    private void pkRandomMatchV2() {
        Subscription subscription = mPkGatewayService.pkRandomMatchV2(mPkId, PAGE_SIZE)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<List<PkRandomUser>>() {
                    @Override
                    public void call(List<PkRandomUser> randomUserList) {
                        mView.setLoadingIndicator(false);
                        // A null list shows the empty-match message; a non-null list, even an
                        // empty one, is appended to the view through addHistoryList.
                        if (randomUserList == null) {
                            mView.showErrorIndicator(R.string.ele_exp_pk_random_match_empty);
                        } else {
                            mView.addHistoryList(randomUserList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error handler clears the loading indicator before showing the error;
                        // showErrorIndicator receives the throwable's message, which may be null.
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);

    }

    @Override
    public void onRefreshing() {
        // Fetches another page and appends it; earlier rows are not cleared here, and the loading
        // indicator is not switched back on.
        pkRandomMatchV2();
    }

}
