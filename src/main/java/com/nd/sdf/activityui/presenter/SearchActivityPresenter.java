/*
 * Runs activity searches off the main thread and reports results or error hints to an attached
 * ISearchActivityView. Both public methods call IActivityOperator.searchActivities on the io
 * scheduler and observe on the Android main thread. They differ only in which view callbacks
 * receive the outcome. A shared mSubscription lets one search run at a time: a call made while it
 * is set returns at once, and onNext or onError clears it. onViewDetach cancels a pending search.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activityui.common.constant.ActBusiErrorTipsUtil;
import com.nd.sdf.activityui.view.ISearchActivityView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchActivityPresenter extends BasePresenter<ISearchActivityView> {

    /**
     * Shared by both methods, so starting a first-page search while a next-page search is running
     * does nothing.
     */
    private Subscription mSubscription;
    private final IActivityOperator mOperator;
    /**
     * Maps a failure to the hint text handed to the view's error callbacks.
     */
    private final IError mIError;

    @Inject
    public SearchActivityPresenter(IActivityOperator iOperator, IError iError) {
        mOperator = iOperator;
        mIError = iError;
    }

    /**
     * Fetches the first page and hands only the inner list to handleNewestData. A null result is
     * not replaced, so it clears the lock without any view callback.
     */
    public void searchNewestData(final ActParamGetActs paramGetActs) {
        if (mSubscription != null) {
            return;
        }

        mSubscription = Observable.create(new Observable.OnSubscribe<ActivityModuleList>() {

            @Override
            public void call(Subscriber<? super ActivityModuleList> subscriber) {
                try {
                    ActivityModuleList activityModuleList = mOperator.searchActivities(paramGetActs);
                    subscriber.onNext(activityModuleList);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivityModuleList>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSubscription = null;
                        if (getView() != null) {
                            // The network flag is true only for a DaoException whose code
                            // isNetError accepts; every other failure is reported with false.
                            if (e instanceof DaoException && ActBusiErrorTipsUtil.isNetError(((DaoException) e).getCode())) {
                                getView().handleNewestError(mIError.getErrorHint(e), true);
                            } else {
                                getView().handleNewestError(mIError.getErrorHint(e), false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ActivityModuleList result) {
                        mSubscription = null;
                        if (getView() != null && result != null) {
                            getView().handleNewestData(result.getList());
                        }
                    }
                });
    }

    /**
     * Sends the same request as searchNewestData. Results go to handleMoreData and errors to
     * handleMoreError, with no network flag.
     */
    public void searchMoreData(final ActParamGetActs paramGetActs) {
        if (mSubscription != null) {
            return;
        }

        mSubscription = Observable.create(new Observable.OnSubscribe<ActivityModuleList>() {

            @Override
            public void call(Subscriber<? super ActivityModuleList> subscriber) {
                try {
                    ActivityModuleList activityModuleList = mOperator.searchActivities(paramGetActs);
                    subscriber.onNext(activityModuleList);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivityModuleList>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Released before the view check, so a later search can start even when no
                        // view is attached.
                        mSubscription = null;
                        if (getView() != null) {
                            getView().handleMoreError(mIError.getErrorHint(e));
                        }
                    }

                    @Override
                    public void onNext(ActivityModuleList result) {
                        mSubscription = null;
                        if (getView() != null && result != null) {
                            getView().handleMoreData(result.getList());
                        }
                    }
                });
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Cancelling and clearing the field keeps callbacks off a detached view and lets the next
        // attach start a fresh search.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
