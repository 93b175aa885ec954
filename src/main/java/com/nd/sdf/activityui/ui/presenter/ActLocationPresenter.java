/*
 * Looks up the device's current location on an io thread and tells the attached view either the
 * area found or that the area is unknown. The constructor injects the Application used for the
 * lookup into mApplication from the Dagger component. mSubscription marks a lookup in progress:
 * while it is set, getLocation does nothing, and it is cleared on result, error or view detach.
 */
package com.nd.sdf.activityui.ui.presenter;

import android.app.Application;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activity.service.lbs.ActLBSException;
import com.nd.sdf.activity.service.lbs.IActLocation;
import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.ui.view.IActActivityView;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 地理位置显示Presenter
 */
public class ActLocationPresenter extends BasePresenter<IActActivityView> {
    @Inject
    Application mApplication;
    private final ILBSService mOperator;
    private Subscription mSubscription;

    @Inject
    public ActLocationPresenter(ILBSService pOperator) {
        this.mOperator = pOperator;
        // Fills mApplication at once, so getLocation can use it without waiting for injection from
        // outside.
        Dagger.instance.actCmp().inject(this);
    }

    public void getLocation() {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<IActLocation>() {
                @Override
                public void call(Subscriber<? super IActLocation> pSubscriber) {
                    try {
                        // The -1 and 10000 are passed to getActLocation as given; an
                        // ActLBSException goes to the error action.
                        IActLocation iActLocation = mOperator.getActLocation(mApplication, -1, 10000);
                        pSubscriber.onNext(iActLocation);
                        pSubscriber.onCompleted();
                    } catch (ActLBSException e) {
                        e.printStackTrace();
                        pSubscriber.onError(e);
                    }
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Action1<IActLocation>() {
                @Override
                public void call(IActLocation pIActLocation) {
                    mSubscription = null;
                    if (getView() != null) {
                        getView().showCurrentArea(pIActLocation);
                    }
                }
            }, new Action1<Throwable>() {
                // Any error, including an ActLBSException from the lookup, ends as showUnknownArea
                // rather than an error message.
                @Override
                public void call(Throwable throwable) {
                    mSubscription = null;
                    if (getView() != null) {

                        getView().showUnknownArea();
                    }
                }
            });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
