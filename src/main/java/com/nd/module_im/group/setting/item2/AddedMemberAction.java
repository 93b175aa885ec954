/*
 * Applies one newly added member delivered by MemberChangeObserver. It appends the member to the
 * owning item's list, redraws the members, and increments and shows the stored count.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Action1;

class AddedMemberAction implements Action1<GroupMember> {

    final MemberChangeObserver observer;

    AddedMemberAction(MemberChangeObserver observer) {
        this.observer = observer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(GroupMember newGroupMember) {
        addMember(newGroupMember);
    }

    public void addMember(GroupMember newGroupMember) {
        observer.owner.members.add(newGroupMember);
        GroupMemberItem.showMembers(observer.owner, observer.owner.members);
        // The count is kept apart from the list and rises by one per member. An added event
        // carrying three new members raises it by three.
        observer.owner.memberCount++;
        observer.owner.showMemberCount(observer.owner.memberCount);
    }
}
