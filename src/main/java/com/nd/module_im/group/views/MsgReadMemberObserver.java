/*
 * Keeps the rows of MsgReadMemberView in step with group membership events. A URI that joins the
 * group has read set to false. A URI that is removed or quits has read set to true. After each
 * event the adapter is told to redraw once. The flag therefore means the URI is not a group
 * member, which matches how buildReadMembers fills it. Invites, role changes and member
 * initialisation leave the rows unchanged.
 */
package com.nd.module_im.group.views;

import android.text.TextUtils;

import com.nd.module_im.group.adapter.ReadMemberAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

class MsgReadMemberObserver implements IGroupMemberChangedObserver {

    final MsgReadMemberView memberView;
    final ReadMemberAdapter adapter;

    MsgReadMemberObserver(final MsgReadMemberView memberView, final ReadMemberAdapter adapter) {
        this.memberView = memberView;
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAddGroupMember(long gid, List<GroupMember> uris) {
        // Null members and members with blank URIs are skipped, as are rows with blank names;
        // every row whose name matches is updated, so duplicate URIs all change.
        for (GroupMember member : uris) {
            if (member == null || TextUtils.isEmpty(member.getUri())) {
                continue;
            }
            for (MsgReadMemberView.ReadMember readMember : memberView.readMembers) {
                if (readMember == null || TextUtils.isEmpty(readMember.getName())) {
                    continue;
                }
                if (readMember.getName().equals(member.getUri())) {
                    readMember.setRead(false);
                }
            }
        }
        // Called once after all URIs are applied, rather than once per row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInviteGroupMemberAccept(long gid, GroupMember uri) {
    }

    @Override
    public void onRemoveGroupMember(long gid, List<String> uris) {
        // Rows are compared here without null checks, so each row and its name must be non-null;
        // buildReadMembers names every row from the URI list.
        for (String uri : uris) {
            for (MsgReadMemberView.ReadMember readMember : memberView.readMembers) {
                if (readMember.getName().equals(uri)) {
                    readMember.setRead(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupMemberQuit(long gid, String uri) {
        for (MsgReadMemberView.ReadMember readMember : memberView.readMembers) {
            if (readMember.getName().equals(uri)) {
                readMember.setRead(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupMemberRoleChange(long groupId, List<String> memberUris, RoleInfo roleInfo) {

    }

    @Override
    public void onGroupRoleHierarchyChange(long groupId, List<RoleInfo> roleInfo) {

    }

    @Override
    public void onGroupMemberInit(long groupId, List<GroupMember> members) {

    }
}
