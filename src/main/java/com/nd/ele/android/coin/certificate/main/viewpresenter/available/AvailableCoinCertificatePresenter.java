/*
 * Loads the coin certificates for one object and moves an MVP view through its loading, empty,
 * content and error states. The constructor stores the object id and type and registers itself
 * with the view. start() then fetches the list from the injected remote data source on an IO
 * thread and delivers the result on the main thread. Each fetch subscription is collected so that
 * unSubscribe() can drop pending deliveries once the view goes away.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.available;

import android.text.TextUtils;

import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BasePresenterInstance;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AvailableCoinCertificatePresenter extends BasePresenterInstance implements
        AvailableCoinCertificateContract.Presenter {

    private final AvailableCoinCertificateContract.View mView;

    private String mObjectId;

    private String mObjectType;

    /**
     * Holds every in-flight fetch; clear() unsubscribes them but keeps the container usable, so
     * start() can run again after unSubscribe().
     */
    private CompositeSubscription mSubscriptions;

    public AvailableCoinCertificatePresenter(AvailableCoinCertificateContract.View view,
            String objectId, String objectType) {
        mView = view;
        mObjectId = objectId;
        mObjectType = objectType;
        mSubscriptions = new CompositeSubscription();
        // Registration comes last, after all fields are set, so any call the view makes back from
        // setPresenter sees a fully initialised presenter.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        getObjectCoinCertificateList();
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }

    private void getObjectCoinCertificateList() {
        // If the id or type is missing, no request is made and the loading indicator is never
        // turned on; a null objectType, for example, goes straight to the empty state.
        if (TextUtils.isEmpty(mObjectId) || TextUtils.isEmpty(mObjectType)) {
            mView.showEmptyIndicator();
            return;
        }

        // Either callback turns the indicator off again, whether the list arrives or the request
        // fails.
        mView.setLoadingIndicator(true);
        Subscription subscription = getRemoteDataSource()
                .getObjectCoinCertificateList(mObjectId, mObjectType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserCoinCertificate>>() {
                               @Override
                               public void call(List<UserCoinCertificate> coinCertificateList) {
                                   mView.setLoadingIndicator(false);
                                   mView.showCoinCertificate(coinCertificateList);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   mView.setLoadingIndicator(false);
                                   mView.showErrorIndicator(
                                           throwable.getMessage());
                               }
                           }
                );
        // Adding the subscription to the composite ties this request to unSubscribe(); calling
        // start() twice adds two independent subscriptions.
        mSubscriptions.add(subscription);
    }
}
