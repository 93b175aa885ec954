/*
 * Listens to MyGroups member events for GroupInvitationEditPresenter and forwards only role
 * changes, passing the group id, member list and role to the presenter's view. Every other event
 * is a no-op. The view is read from the presenter's callback field when each event arrives, not
 * stored here.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

class InvitationEditMemberObserver implements IGroupMemberChangedObserver {
	/**
	 * Fixed at construction; reading owner.callback on each event means the current view is used,
	 * including null after destroy.
	 */
	final GroupInvitationEditPresenter owner;

	InvitationEditMemberObserver(GroupInvitationEditPresenter owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Only role changes are handled; the other member events are ignored.
	 */
	@Override
	public void onAddGroupMember(long gid, List<GroupMember> list) {
	}

	/**
	 * The group id and member arguments are unused, as in every handler except the role change.
	 */
	@Override
	public void onInviteGroupMemberAccept(long l, GroupMember groupMember) {
	}

	@Override
	public void onGroupMemberQuit(long l, String s) {
	}

	/**
	 * 群成员角色改变
	 */
	@Override
	public void onGroupMemberRoleChange(long l, List<String> list, RoleInfo roleInfo) {
		// Throws NullPointerException if a role change arrives after destroy cleared callback but
		// before the observer was removed.
		owner.callback.sendInvitation(l, list, roleInfo);
	}

	@Override
	public void onRemoveGroupMember(long l, List<String> list) {
	}

	@Override
	public void onGroupRoleHierarchyChange(long l, List<RoleInfo> list) {
	}

	@Override
	public void onGroupMemberInit(long l, List<GroupMember> list) {
	}
}
