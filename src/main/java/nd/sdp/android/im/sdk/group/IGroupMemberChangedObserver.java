/*
 * Callbacks for member events in one group identified by gid: members initialised, added, removed
 * by uri, quitting or accepting an invitation, and role changes for listed members or the whole
 * role hierarchy.
 */
package nd.sdp.android.im.sdk.group;

import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 组成员变动接收器
 */
public interface IGroupMemberChangedObserver {
    void onAddGroupMember(long gid, List<GroupMember> members);

    void onRemoveGroupMember(long gid, List<String> uris);

    void onInviteGroupMemberAccept(long gid, GroupMember member);

    void onGroupMemberQuit(long gid, String uri);

    void onGroupMemberRoleChange(long gid, List<String> uris, RoleInfo newRole);

    void onGroupRoleHierarchyChange(long gid, List<RoleInfo> newRoles);

    void onGroupMemberInit(long gid, List<GroupMember> members);
}
