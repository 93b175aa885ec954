/*
 * Group-change observer tied to one edit presenter that passes on only two events. A removed group
 * id and a group's changed info map both go to the presenter's callback. Every other notification,
 * such as list init, creation, joins, level changes or init failure, is accepted and ignored.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;

class GroupChangeObserver implements IGroupChangedObserver {
    final GroupInvitationEditPresenter presenter;

    GroupChangeObserver(GroupInvitationEditPresenter presenter1) {
        presenter = presenter1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGroupListInit() {

    }

    @Override
    public void onCreateGroup(final Group group) {

    }

    @Override
    public void onAddGroup(final Group group) {

    }

    @Override
    public void onRemoveGroup(final long gid) {
        // Every removed gid is forwarded, not only the presenter's own group.
        presenter.callback.onGroupRemoved(gid);
    }

    @Override
    public void onJoinGroupAccept(final Group group) {

    }

    @Override
    public void onGroupInfoChange(final Group group, final Map<String, Object> infoMap) {
        presenter.callback.onGroupInfoChanged(group, infoMap);
    }

    @Override
    public void onGroupInitFailed(final Throwable throwable) {

    }

    @Override
    public void onGroupLevelChanged(final Group group) {

    }
}
