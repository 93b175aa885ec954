/*
 * Raw Func1 predicate for the removal stream that keeps members whose URI is not in the removed
 * list. The list is checked with contains, so its entries must be URI strings, and each member
 * costs a linear scan of that list.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Func1;

class NotRemovedFilter implements Func1 {

    final MemberChangeObserver owner;
    final List excludedUris;

    NotRemovedFilter(MemberChangeObserver owner, List excludedUris) {
        this.owner = owner;
        this.excludedUris = excludedUris;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object groupMemberObj) {
        return isNotRemoved((GroupMember) groupMemberObj);
    }

    public Boolean isNotRemoved(GroupMember groupMember) {
        return !excludedUris.contains(groupMember.getUri());
    }
}
