/*
 * Fetches the server time off the main thread and hands the result or the error to the attached
 * view. getServerTimeModel runs the operator's blocking call on an IO scheduler and delivers the
 * outcome on the Android main thread. mSubscription marks a request in flight, so calls made while
 * one is pending are ignored. The subscriber clears it on success or error, so the next call
 * starts a fresh request, and onViewDetach cancels a pending one.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.IMainActivityView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取服务器时间
 */
public class ActServerTimePresenter extends BasePresenter<IMainActivityView> {

    /**
     * Non-null while a request is pending; reset to null by a result, an error or a detach.
     */
    private Subscription mSubscription;
    private final IActivityOperator mOperator;

    @Inject
    public ActServerTimePresenter(IActivityOperator mOperator) {
        this.mOperator = mOperator;
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    /**
     * 获取服务器时间数据
     */
    public void getServerTimeModel() {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        // Runs on an IO thread; a DaoException is turned into onError instead of a
                        // result.
                        TimeModel timeModel = mOperator.getServerTime();
                        subscriber.onNext(timeModel);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Cleared before the view is notified, so the view can request again
                            // from its error handler.
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleServerTimeError(e);
                            }
                        }

                        @Override
                        public void onNext(Object result) {
                            mSubscription = null;
                            if (getView() != null) {
                                // The instanceof check is also false for null, so a null result
                                // from the operator reaches no view method at all.
                                if (result != null && result instanceof TimeModel) {
                                    getView().handleServerTime((TimeModel) result);
                                }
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
            // Reset so that a later attach can start a new request.
            mSubscription = null;
        }
    }
}
