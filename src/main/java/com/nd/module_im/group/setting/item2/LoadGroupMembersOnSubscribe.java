/*
 * Observable source that reads an AddMemberItem's group from the local group store and emits it
 * paired with all its members read from the database, then completes. A ResourceException from the
 * SDK is printed and handed to onError instead.
 */
package com.nd.module_im.group.setting.item2;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;

class LoadGroupMembersOnSubscribe implements Observable.OnSubscribe {
    final AddMemberItem view;

    LoadGroupMembersOnSubscribe(AddMemberItem view) {
        this.view = view;
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        // The OnSubscribe is raw, so the subscriber is cast here to the expected group-and-members
        // pair type.
        loadLocalGroup((Subscriber<? super Pair<Group, List<GroupMember>>>) subscriber);
    }

    public void loadLocalGroup(Subscriber<? super Pair<Group, List<GroupMember>>> subscriber) {
        try {
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(view.groupId);
            subscriber.onNext(Pair.create(group, group.getMembersAllFromDb()));
            subscriber.onCompleted();
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
