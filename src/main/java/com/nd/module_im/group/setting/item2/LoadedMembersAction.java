/*
 * Adapts member loading to an RxJava Action1: each emitted member list is stored on the owning
 * GroupMemberItem and then passed to its showMembers.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Action1;

/**
 * Receives each loaded member list on the main thread.
 */
class LoadedMembersAction implements Action1<List<GroupMember>> {
	/**
	 * The row that receives every loaded list; it is fixed at construction.
	 */
	final GroupMemberItem item;

	LoadedMembersAction(GroupMemberItem outer) {
		super();
		item = outer;
		// never executed; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(List<GroupMember> members) {
		// call only delegates, so onMembersLoaded gives the same result when invoked directly with
		// a list.
		onMembersLoaded(members);
	}

	public void onMembersLoaded(List<GroupMember> members) {
        // Keeps the latest list on the row and redraws the avatars from it; a null list leaves the
        // views unchanged.
        item.members = members;
        item.showMembers(members);
	}
}
