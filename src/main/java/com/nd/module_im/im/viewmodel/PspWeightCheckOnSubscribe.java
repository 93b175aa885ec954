/*
 * One-shot source for readName. It looks up the account detail for the view model's contactId,
 * emits a 0/1 weight flag and then completes.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;

/**
 * 公众号权重订阅条件
 */
class PspWeightCheckOnSubscribe implements Observable.OnSubscribe<Long> {

    final PspConversationViewModel viewModel;

    PspWeightCheckOnSubscribe(PspConversationViewModel viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Long> subscriber) {
        OfficialAccountDetail detail = OfficialAccountWrapper.getOfficialAccountByUri(viewModel.contactId);
        // Any nonzero weight, including a negative one, emits 1, whereas PspWeightMapper requires
        // a positive weight. A missing detail emits 0.
        if (detail != null && detail.getWeight() != 0) {
            subscriber.onNext(1L);
        } else {
            subscriber.onNext(0L);
        }
        // Exactly one value is emitted before completion, so combineLatest in getUpTime can always
        // start from it.
        subscriber.onCompleted();
    }
}
