/*
 * Source that asks the SDK to refresh this group's members when the network is available, then
 * emits true and completes. Whether the refresh ran, failed or was skipped for lack of network,
 * the subscriber receives the same true.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

class UpdateMembersSubscribe implements Observable.OnSubscribe<Boolean> {

    final GroupMemberItem owner;

    UpdateMembersSubscribe(GroupMemberItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        updateMembers(subscriber);
    }

    public void updateMembers(Subscriber<? super Boolean> subscriber) {
        if (NetWorkUtils.isNetworkAvaiable(this.owner.context)) {
            try {
                // An exception from the SDK call is printed and swallowed, so the stream still
                // emits and completes.
                _IMManager.instance.getMyGroups().updateGroupMember(this.owner.groupId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        subscriber.onNext(true);

        subscriber.onCompleted();
    }
}
