/*
 * Fetches a group's extended info map when subscribed, emits it once and then completes.
 * PayPolicyHandler zips this stream with its join order stream.
 */
package com.nd.module_im.group.join.payment;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

class GroupExtInfoOnSubscribe implements Observable.OnSubscribe {
    final PayPolicyHandler owner;
    final long groupId;


    GroupExtInfoOnSubscribe(PayPolicyHandler owner, long groupId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.owner = owner;
        this.groupId = groupId;
    }

    public void call(Object o) {
        fetchExtInfo((Subscriber) o);
    }

    public void fetchExtInfo(Subscriber<? super Map<String, Object>> subscriber) {
        // If the subscriber has already gone, the fetch is skipped and nothing is emitted.
        if (!subscriber.isUnsubscribed()) {
            Map<String, Object> rx_ext_info = null;
            try {
                Group group = new Group(groupId);
                rx_ext_info = group.getGroupExtInfo();
            } catch (ResourceException e) {
                e.printStackTrace();
                subscriber.onError(e);
                // Returning here keeps onNext and onCompleted from following the error. Exceptions
                // other than ResourceException are not caught in this method.
                return;
            }
            subscriber.onNext(rx_ext_info);
            subscriber.onCompleted();
        }
    }
}
