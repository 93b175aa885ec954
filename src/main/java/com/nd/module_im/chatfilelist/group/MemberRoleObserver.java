/*
 * Keeps the presenter's myRole in step with member role changes and ignores the other member
 * events. A change applies only when it belongs to the presenter's targetId group and its uri list
 * contains the current user's uri. In that case the pushed RoleInfo replaces myRole.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.module_im.IMGlobalVariable;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

class MemberRoleObserver extends GroupMemberChangedObserverAdapter {
    final GroupFileListPresenter groupFileList;

    MemberRoleObserver(GroupFileListPresenter groupFileList) {
        this.groupFileList=groupFileList;
    }

    @Override
    public void onGroupRoleHierarchyChange(long groupId, List<RoleInfo> roles) {
    }

    @Override
    public void onGroupMemberInit(long gid, List<GroupMember> members) {
    }

    @Override
    public void onGroupMemberRoleChange(long groupId, List<String> uris, RoleInfo member) {
        if (groupFileList.targetId == groupId) {
            String currentUserUri = IMGlobalVariable.getCurrentUri();
            // The loop does not stop at the first match, so a repeated uri just assigns the same
            // role again.
            for (String uri : uris) {
                if(uri.equals(currentUserUri)) {
                    groupFileList.myRole = member;
                }
            }
        }
    }
}
