/*
 * Raw Func1 predicate for addition events. It passes a GroupMember only when the owning item's
 * current list does not already contain it, as judged by GroupMember's equals. The Boolean result
 * is returned as an Object.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Func1;

class NewMemberFilter implements Func1 {

    final MemberChangeObserver owner;

    NewMemberFilter(MemberChangeObserver owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object groupMemberObject) {
        return isNewMember((GroupMember) groupMemberObject);
    }

    public Boolean isNewMember(GroupMember member) {
        return !owner.owner.members.contains(member);
    }

}
