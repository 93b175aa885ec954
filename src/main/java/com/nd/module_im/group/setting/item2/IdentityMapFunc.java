/*
 * Raw Func1 used by the quit stream in MemberChangeObserver. It casts each element to GroupMember
 * and returns it unchanged, so the map step leaves filtered members as they are. An element of
 * another type throws ClassCastException.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Func1;

class IdentityMapFunc implements Func1 {

    final MemberChangeObserver owner;

    IdentityMapFunc(MemberChangeObserver owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object groupMemberObj) {
        return identity((GroupMember) groupMemberObj);
    }

    public GroupMember identity(GroupMember member) {
        return member;
    }
}
