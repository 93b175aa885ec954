/*
 * On subscription, asks the IM SDK to create a join order for the group with a fixed payment
 * channel and emits that single order, then completes. Any exception is forwarded as onError
 * instead.
 */
package com.nd.module_im.group.join.payment;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;

import rx.Observable;
import rx.Subscriber;

/**
 * 创建加群订单
 */
class CreateJoinOrderOnSubscribe implements Observable.OnSubscribe {
    final PayPolicyHandler presenter;
    final long groupId;

    CreateJoinOrderOnSubscribe(PayPolicyHandler presenter, long groupId) {
        this.presenter = presenter;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        emitJoinOrder((Subscriber<? super JoinOrderInfo>) o);
    }

    public void emitJoinOrder(Subscriber<? super JoinOrderInfo> subscriber) {
        try {
            String channel = "CHANNEL_EMONEY";
            // This is a blocking call that runs on the thread where the subscription happens.
            JoinOrderInfo info = _IMManager.instance.getMyGroups().createJoinOrder(String.valueOf(groupId), channel);
            subscriber.onNext(info);
            // Completion is signalled only after a successful onNext, so a failed order never
            // completes.
            subscriber.onCompleted();

        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
