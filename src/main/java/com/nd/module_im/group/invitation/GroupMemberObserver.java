/*
 * Listens for member changes from the IM SDK and passes only role changes on to the detail
 * presenter's view. The other member events have empty bodies.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

class GroupMemberObserver implements IGroupMemberChangedObserver {

    final GroupInvitationDetailPresenter presenter;

    GroupMemberObserver(GroupInvitationDetailPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onAddGroupMember(long gid, List<GroupMember> mems) {

    }

    @Override
    public void onRemoveGroupMember(long gid, List<String> uris) {

    }

    @Override
    public void onInviteGroupMemberAccept(long gid, GroupMember groupMember) {

    }

    @Override
    public void onGroupMemberQuit(long gid, String uri) {

    }

    /**
     * No filtering by group or user happens here. The gid, the full list of changed URIs and the
     * new role go straight to the view's sendInvitation, which must decide whether the current
     * user is affected.
     */
    @Override
    public void onGroupMemberRoleChange(long gid, List<String> memberChangedUri, RoleInfo roleInfo) {
        //群组信息回来 判断当前用户是不是 改变的用户
        presenter.view.sendInvitation(gid, memberChangedUri, roleInfo);
    }

    @Override
    public void onGroupRoleHierarchyChange(long gid, List<RoleInfo> roleInfo) {

    }

    @Override
    public void onGroupMemberInit(long gid, List<GroupMember> mems) {

    }
}
