/*
 * Accepts a group invitation off the main thread and reports progress to a view. accept marks the
 * view pending, calls the SDK's acceptInvitation on the io scheduler and delivers the outcome on
 * the Android main thread. On success the view gets onAcceptSuccess and then clearAcceptPending;
 * on failure it gets onAcceptFaild and then clearAcceptPending. mAcceptSub tracks the running
 * request and is reset to null when it ends either way.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter2.IAcceptInvitationPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AcceptInvitationPresenter implements IAcceptInvitationPresenter {

    IView mView;

    public AcceptInvitationPresenter(IView mView) {
        this.mView = mView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 接受邀请 */
    Subscription mAcceptSub;

    @Override
    public void accept(final String gid) {
        // Cancelling the earlier request first means only the latest call reports back, so its
        // callbacks cannot interleave with this one's.
        if (mAcceptSub != null) {
            mAcceptSub.unsubscribe();
        }
        mView.acceptPending();
        mAcceptSub = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    _IMManager.instance.getMyGroups().acceptInvitation(gid);
                    // The stream carries Void, so a null item is the success signal; onNext below
                    // ignores the value.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from the SDK call becomes onError, so onNext and onCompleted
                    // are skipped.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                // Clearing the reference lets the next accept skip the unsubscribe.
                mAcceptSub = null;
                mView.clearAcceptPending();
            }

            @Override
            public void onError(Throwable e) {
                mAcceptSub = null;
                mView.onAcceptFaild(e);
                mView.clearAcceptPending();
            }

            @Override
            public void onNext(Void aVoid) {
                mView.onAcceptSuccess();
            }
        });
    }

}
