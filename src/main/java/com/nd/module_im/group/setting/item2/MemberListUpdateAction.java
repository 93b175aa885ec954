/*
 * Applies the quit stream's result. It shows the filtered list, stores it as the item's members,
 * and lowers the stored count by one for the member who quit.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Action1;

class MemberListUpdateAction implements Action1<List<GroupMember>> {
    final MemberChangeObserver owner;

    MemberListUpdateAction(MemberChangeObserver owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<GroupMember> groupMembers) {
        applyMembers(groupMembers);
    }

    public void applyMembers(List<GroupMember> members) {
        GroupMemberItem.showMembers(owner.owner, members);
        owner.owner.members = members;
        // The count is adjusted by one rather than recomputed from the list size, so it relies on
        // the earlier count being correct.
        owner.owner.memberCount--;
        owner.owner.showMemberCount(owner.owner.memberCount);
    }

}
