/*
 * Member role change listener that reloads the group detail, without a loading indicator, when the
 * current user is among the changed members.
 */
package com.nd.module_im.group.setting.edit.impl;

import com.nd.module_im.IMGlobalVariable;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 用于处理群成员变化的监听
 */
class MemberRoleChangeObserver extends GroupMemberChangedObserverAdapter {

    final GroupSettingPresenterImpl presenter;

    MemberRoleChangeObserver(GroupSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGroupMemberRoleChange(long gid, List<String> uris, RoleInfo role) {
        // Each uri equal to the current uri calls fetchDetail(false); while a load is running
        // those calls do nothing.
        for (String uri : uris) {
            if(uri.equals(IMGlobalVariable.getCurrentUri())){
                presenter.fetchDetail(false);
            }
        }
    }
}
