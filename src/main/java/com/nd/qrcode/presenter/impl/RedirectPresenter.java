/*
 * Starts redirect lookups for a view and tracks them so they can be cancelled together.
 * startRedirect pairs a RedirectOnSubscribe with a RedirectSubscriber. The fetch runs on the io
 * scheduler and results arrive on the Android main thread. Both helpers reach back into the
 * package-private view and fromUrl fields.
 */
package com.nd.qrcode.presenter.impl;

import android.content.Context;

import com.nd.qrcode.config.SubscriptionUtil;
import com.nd.qrcode.model.list.RedirectConfigResponse;
import com.nd.qrcode.presenter.RedirectContract;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RedirectPresenter implements RedirectContract{

    RedirectContract.View2 view;
    /**
     * A single field shared by all lookups: RedirectOnSubscribe writes the decoded URL,
     * RedirectSubscriber reads it, and the latest write wins.
     */
    String fromUrl;

    public RedirectPresenter(RedirectContract.View2 view) {
        this.view = view;
        subscriptions = SubscriptionUtil.ensureComposite(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void startRedirect(Context context, String url) {
        Observable<RedirectConfigResponse> observable = Observable.create(new RedirectOnSubscribe(this, url));

        Subscription subscribe = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RedirectSubscriber(this, context));
        // Adding each subscription to the composite lets unsubscribe cancel every lookup started
        // so far.
        subscriptions.add(subscribe);
    }


    /**
     * Set in the constructor through ensureComposite, so it is non-null before any startRedirect
     * call.
     */
    private CompositeSubscription subscriptions;

    public void unsubscribe(){
        SubscriptionUtil.unsubscribeQuietly(subscriptions);
    }
}
