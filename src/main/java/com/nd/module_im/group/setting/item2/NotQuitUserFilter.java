/*
 * Raw Func1 predicate for the quit stream that keeps each member whose URI differs from the
 * quitting URI. equals is called on the member's URI, so a member whose URI is null throws
 * NullPointerException.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Func1;

class NotQuitUserFilter implements Func1 {

    final MemberChangeObserver owner;
    final String quitUri;

    NotQuitUserFilter(MemberChangeObserver owner, String quitUri) {
        this.owner = owner;
        this.quitUri = quitUri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object groupMemberObject) {
        return isNotQuitUser((GroupMember) groupMemberObject);
    }

    public Boolean isNotQuitUser(GroupMember member) {
        return !member.getUri().equals(quitUri);
    }

}
