/*
 * Member-change listener for GroupOwnerItem that reacts only to role changes: when the owner role
 * is assigned within the row's group, it reloads the displayed owner name. Adds, removals, quits
 * and member initialisation are ignored.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

class OwnerChangeObserver extends GroupMemberChangedObserverAdapter {
    final GroupOwnerItem item;

    OwnerChangeObserver(GroupOwnerItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAddGroupMember(long groupId, List<GroupMember> addMemberList) {

    }

    @Override
    public void onGroupMemberInit(long groupId, List<GroupMember> memberList) {

    }

    @Override
    public void onGroupMemberQuit(long groupId, String uri) {

    }

    /**
     * Events for any group reach this observer; only those of the item's group are taken.
     */
    @Override
    public void onGroupMemberRoleChange(long groupId, List<String> uriList, RoleInfo roleInfo) {
        if (groupId == item.groupId && roleInfo.isOwner()) {
            // At least one URI is expected; the first is taken as the new owner and replaces the
            // shown name once its lookup returns.
            item.loadOwnerName(uriList.get(0));
        }
    }

    @Override
    public void onRemoveGroupMember(long groupId, List<String> uriList) {

    }
}
