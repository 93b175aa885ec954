/*
 * Implements every IGroupMemberChangedObserver callback with an empty body, so a listener can
 * extend it and override only the member events it handles. All other calls, including role and
 * hierarchy changes, are ignored.
 */
package nd.sdp.android.im.sdk.group;

import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 成员变动接口空实现
 */
public class GroupMemberChangedObserverAdapter implements IGroupMemberChangedObserver {
    @Override
    public void onAddGroupMember(long gid, List<GroupMember> members) {

    }

    @Override
    public void onRemoveGroupMember(long gid, List<String> uris) {

    }

    @Override
    public void onInviteGroupMemberAccept(long gid, GroupMember member) {

    }

    @Override
    public void onGroupMemberQuit(long gid, String uri) {

    }

    @Override
    public void onGroupMemberRoleChange(long gid, List<String> uris, RoleInfo newRole) {

    }

    @Override
    public void onGroupRoleHierarchyChange(long gid, List<RoleInfo> newRoles) {

    }

    @Override
    public void onGroupMemberInit(long gid, List<GroupMember> members) {

    }
}
