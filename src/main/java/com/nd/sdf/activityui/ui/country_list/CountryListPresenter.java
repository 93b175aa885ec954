/*
 * Loads the list of nations from IActivityOperator off the main thread and passes it to the
 * attached view. getAreasNations runs one RxJava load at a time, tracked in mSubscription. The
 * operator call runs on the io scheduler, and the result or error goes on the Android main thread
 * to showCountries or showError if a view is attached. Both outcomes clear mSubscription so
 * another load can start. onViewDetach unsubscribes a load in flight so no callback reaches a
 * departed view.
 */
package com.nd.sdf.activityui.ui.country_list;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CountryListPresenter extends BasePresenter<CountryListMVPView> {


    private final IActivityOperator mOperator;
    /**
     * Non-null only while a load is pending; this is what blocks a second concurrent load.
     */
    private Subscription mSubscription;

    @Inject
    public CountryListPresenter(IActivityOperator pOperator) {
        mOperator = pOperator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void getAreasNations() {
        // A call made while a load is pending is ignored; the view receives that pending load's
        // result instead.
        if (mSubscription == null) {

            mSubscription = Observable.create(new Observable.OnSubscribe<ArrayList<AreaTreeNode>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super ArrayList<AreaTreeNode>> pSubscriber) {
                    try {
                        // Runs on an io thread because of subscribeOn. A DaoException has its
                        // stack trace printed and is then passed to onError.
                        ArrayList<AreaTreeNode> areasNations = mOperator.getAreasNations();
                        pSubscriber.onNext(areasNations);
                        pSubscriber.onCompleted();
                    } catch (DaoException pE) {
                        pE.printStackTrace();
                        pSubscriber.onError(pE);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            new Action1<ArrayList<AreaTreeNode>>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(ArrayList<AreaTreeNode> pAreaTreeNode) {
                                    // Cleared first so that a new getAreasNations call is allowed
                                    // while the view handles this result. The view may already be
                                    // detached, hence the null check.
                                    mSubscription = null;
                                    if (getView() != null) {
                                        getView().showCountries(pAreaTreeNode);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Throwable pThrowable) {
                                    // Errors also clear the guard, so a retry can start a fresh
                                    // load.
                                    mSubscription = null;
                                    if (getView() != null) {
                                        getView().showError(pThrowable);
                                    }
                                }
                            });


        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Clearing here matters because an unsubscribed load never runs the callbacks that would
        // otherwise reset the guard.
        if ((mSubscription != null) && (!mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
