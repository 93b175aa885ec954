/*
 * Emits one page of subscribed accounts of all types, fetched synchronously from
 * MyOfficialAccounts on whichever thread subscribes, and then completes. Nothing is caught here.
 * An exception from the fetch, such as PspInitUnFinishException, is routed by RxJava's subscribe
 * to the subscriber's onError, where SubscribedListSubscriber handles it.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;

import rx.Observable;
import rx.Subscriber;

class SubscribedPageLoader implements Observable.OnSubscribe<List<OfficialAccountDetail>> {
    final PspListPresenter presenter;
    /**
     * pageIndex and pageSize are passed unchanged to getSubscribeListByPage.
     */
    final int pageIndex;
    final int pageSize;

    SubscribedPageLoader(PspListPresenter presenter, int pageIndex, int pageSize) {
        this.presenter = presenter;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<OfficialAccountDetail>> subscriber) {
        emitPage(subscriber);
    }

    public void emitPage(Subscriber<? super List<OfficialAccountDetail>> subscriber) {
        // Whatever the fetch returns, including null, is emitted as is.
        subscriber.onNext(MyOfficialAccounts.INSTANCE.getSubscribeListByPage(OfficialAccountType.OfficialAccountAll, pageIndex, pageSize));
        subscriber.onCompleted();
    }
}
