/*
 * Observable source used by OfficialAccountChatPresenter.showDetail: on subscription it emits the
 * follow info held by the given account detail and then completes.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;

import rx.Observable;
import rx.Subscriber;

class FollowInfoOnSubscribe implements Observable.OnSubscribe {
    final OfficialAccountChatPresenter presenter;
    final OfficialAccountDetail detail;

    FollowInfoOnSubscribe(OfficialAccountChatPresenter presenter, OfficialAccountDetail detial) {
        this.presenter = presenter;
        this.detail = detial;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        emit((Subscriber<? super OfficialAccountFollowInfo>) o);
    }

    /**
     * Emits one value, possibly null, then completes; the detail is read on the io thread, so it
     * must not be null.
     */
    public void emit(Subscriber<? super OfficialAccountFollowInfo> subscriber) {
        subscriber.onNext(detail.getFollowInfo());
        subscriber.onCompleted();
    }
}
