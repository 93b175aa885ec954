/*
 * Holds the attached view until detach, which unsubscribes every subscription subclasses added to
 * the shared CompositeSubscription and clears the view, so getView returns null afterwards.
 */
package com.nd.android.weiboplugin.star.activity.base;

import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T>{
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    private T mView;

    public BasePresenter(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void attach(T t){
        mView = t;
    }

    public T getView(){
        return mView;
    }

    public void detach(){
        subscriptions.unsubscribe();
        mView = null;
    }
}
