/*
 * Applies the removal stream's result. It stores the surviving members on the owning item, shows
 * them, and lowers the stored count by one.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Action1;

class RemovedMembersAction implements Action1<List<GroupMember>> {

    final MemberChangeObserver owner;

    RemovedMembersAction(MemberChangeObserver owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<GroupMember> groupMembers) {
        refreshMembers(groupMembers);
    }

    public void refreshMembers(List<GroupMember> members) {
        // Unlike the quit path, the field is replaced before showMembers runs rather than after.
        owner.owner.members = members;
        GroupMemberItem.showMembers(owner.owner, members);
        owner.owner.memberCount--;
        owner.owner.showMemberCount(owner.owner.memberCount);
    }
}
