/*
 * Source behind LoadMembersFunc's observable. On subscribe it fetches the owning item's group
 * members synchronously, on whichever thread the subscription runs, and emits the list once.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;

class FetchMembersSubscribe implements Observable.OnSubscribe<List<GroupMember>> {

    final LoadMembersFunc func;

    FetchMembersSubscribe(LoadMembersFunc func) {
        this.func = func;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<GroupMember>> subscriber) {
        fetchMembers(subscriber);
    }

    public void fetchMembers(Subscriber<? super List<GroupMember>> subscriber) {
        try {
            // The group id is reached through func.owner. The 8L argument is passed straight
            // through to GroupUtils.getGroupMembers.
            List<GroupMember> members = GroupUtils.getGroupMembers(func.owner.groupId, 8L);

            subscriber.onNext(members);
        } catch (Exception e) {
            // A failure is printed and then forwarded to the subscriber as onError.
            e.printStackTrace();

            subscriber.onError(e);
        }

        subscriber.onCompleted();
    }
}
