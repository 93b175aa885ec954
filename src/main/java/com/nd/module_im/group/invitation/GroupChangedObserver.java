/*
 * Forwards two group events from the IM SDK, removal and info change, to the detail presenter's
 * view. The other callbacks have empty bodies.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;

class GroupChangedObserver implements IGroupChangedObserver {

    final GroupInvitationDetailPresenter presenter;

    GroupChangedObserver(GroupInvitationDetailPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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

    /**
     * Every removal is passed on whatever its group; no filtering by gid happens in this class.
     */
    @Override
    public void onRemoveGroup(long gid) {
        presenter.view.onGroupRemoved(gid);
    }

    @Override
    public void onJoinGroupAccept(Group group) {

    }

    /**
     * The group and change map are passed through as received, nulls included.
     */
    @Override
    public void onGroupInfoChange(Group group, Map<String, Object> map) {
        //通知邀请函view群信息改变
        presenter.view.onGroupInfoChanged(group, map);
    }

    @Override
    public void onGroupInitFailed(Throwable throwable) {

    }

    @Override
    public void onGroupLevelChanged(Group group) {

    }
}
