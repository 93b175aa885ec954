/*
 * Presenter–view contract for a group member list: fresh loads a group's members together with
 * their roles, and searchGroupMember gives matching members or a no-result callback. The view is
 * also told of group removal, dismissal and department-group status.
 */
package com.nd.module_im.group.presenter2;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public interface IGroupMemberBasePresenter {
    void init();
    void fresh(long groupId);
    void cancelAll();
    void searchGroupMember(String key);
    interface View {
        void showProgressDialog();
        void dismissProgressDialog();
        void getDataSuccess(List<GroupMember> groupMemberList, List<RoleInfo> roleInfoList);
        void getSearchResult(List<GroupMember> groupMemberList);
        void getNoResult();
        void toast(String msg);
        void onRemoveGroup(long groupID);
        void onGroupDismiss(long groupID);
        void setIsDepartMentGroup(boolean isDepartMentGroup);
    }
}
