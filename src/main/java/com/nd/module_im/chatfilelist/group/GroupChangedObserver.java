/*
 * Reacts to group-change callbacks for a group file-list presenter. Only group removal does
 * anything: when the removed id equals the presenter's targetId, the view shows a group-deleted
 * toast and is then closed. Every other callback is left empty.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.module_im.R;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;

class GroupChangedObserver implements IGroupChangedObserver {
    final GroupFileListPresenter groupFileList;

    GroupChangedObserver(GroupFileListPresenter groupFileList) {
        this.groupFileList=groupFileList;
    }

    @Override
    public void onGroupListInit() {

    }

    @Override
    public void onCreateGroup(Group group) {

    }

    @Override
    public void onAddGroup(Group group) {

    }

    @Override
    public void onRemoveGroup(long groupId) {
        // Removal of any other group is ignored, so the observer can stay registered while
        // unrelated groups change.
        if (groupId == groupFileList.targetId) {
            groupFileList.view.showToast(R.string.im_chat_group_has_been_deleted);
            groupFileList.view.close();
        }
    }

    @Override
    public void onJoinGroupAccept(Group group) {

    }

    @Override
    public void onGroupInfoChange(Group group, Map<String, Object> info) {
    }

    @Override
    public void onGroupInitFailed(Throwable throwable) {

    }

    @Override
    public void onGroupLevelChanged(Group group) {

    }
}
