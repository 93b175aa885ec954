/*
 * Maps the role list fetched for a group to the single role that the locally known group points to
 * through its role ID, or to null.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.functions.Func1;

class GroupRoleFinder implements Func1<List<RoleInfo>, RoleInfo> {
    final MultiForwardUtils.GroupSearchClickListener callback;
    final long groupId;

    GroupRoleFinder(MultiForwardUtils.GroupSearchClickListener callback, long groupId) {
        this.callback = callback;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RoleInfo call(List<RoleInfo> roleInfos) {
        return findRole(roleInfos);
    }

    public RoleInfo findRole(List<RoleInfo> roleInfos) {
        // Looked up on each call, so it uses the group data that exists when the roles arrive.
        Group group = ContactSdkUtil.getGroupByGid(groupId);
        if (group == null) {
            // A group that cannot be found gives null, and RoleInfoHandler then shows the
            // not-allowed toast.
            return null;
        }

        // roleInfos must not be null. The first entry whose ID equals the group's role ID wins;
        // for example, role ID 7 matches the entry with getId() 7.
        for (RoleInfo roleInfo : roleInfos) {
            if (roleInfo.getId() == group.getRoleID()) {
                return roleInfo;
            }
        }

        // No entry matched, so the result is null, the same as a missing group.
        return null;
    }
}
