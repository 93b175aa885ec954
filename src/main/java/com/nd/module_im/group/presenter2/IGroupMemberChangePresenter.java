/*
 * Presenter–view contract for changing one member's standing: granting or revoking admin, or
 * removing them. Each call gets the clicked member and the current list, and the view is told of
 * success or sent a toast.
 */
package com.nd.module_im.group.presenter2;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

public interface IGroupMemberChangePresenter {

    void grantAdministration(GroupMember groupMemberOnClick, List<GroupMember> adminGroupMemberList);
    void revokeAdministration(GroupMember groupMemberOnClick, List<GroupMember> adminGroupMemberList);
    void removeTheMemberOutOfGroup(GroupMember groupMemberOnClick, List<GroupMember> groupMemberList);
    void cancelAll();
    interface View {
        void toast(int resId);
        void changeSuccess();
        void toast(String msg);
    }
}
