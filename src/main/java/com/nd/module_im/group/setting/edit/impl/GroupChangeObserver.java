/*
 * Listens for group changes for the presenter and ignores any group other than the presenter's.
 * Removal of that group closes the view; an info change rebuilds member and role data from the
 * change params through refresh.
 */
package com.nd.module_im.group.setting.edit.impl;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;

class GroupChangeObserver extends GroupChangeObserverAdapter {
    final GroupSettingPresenterImpl presenter;
    GroupChangeObserver(GroupSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRemoveGroup(long id) {
        if(id == presenter.groupId){
            presenter.view.close();
        }
    }

    @Override
    public void onGroupInfoChange(Group group, Map<String, Object> params) {
        if(group.getGid() == presenter.groupId){
            presenter.refresh(params);
        }
    }
}
