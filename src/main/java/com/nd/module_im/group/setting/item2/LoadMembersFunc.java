/*
 * Turns a refresh signal into a new observable that fetches the owning item's members through
 * FetchMembersSubscribe. The Boolean value is not read. Each call builds a fresh cold source that
 * fetches only when subscribed.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.functions.Func1;

class LoadMembersFunc implements Func1<Boolean, Observable<List<GroupMember>>> {

    final GroupMemberItem owner;

    LoadMembersFunc(GroupMemberItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<GroupMember>> call(Boolean refresh) {
        return loadMembers(refresh);
    }

    public Observable<List<GroupMember>> loadMembers(Boolean refresh) {
        return Observable.create(new FetchMembersSubscribe(this));
    }
}
