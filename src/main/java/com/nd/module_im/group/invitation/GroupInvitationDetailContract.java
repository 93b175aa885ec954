/*
 * Contract for the invitation detail screen. The outer interface is the presenter lifecycle:
 * start, stop, release and reset. DetailView is the screen that presenter drives, with progress,
 * error and refresh hooks, group removal and info-change events, showing a loaded Invitation and
 * sending one to users with an inviter role.
 */
package com.nd.module_im.group.invitation;

import android.content.Context;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public interface GroupInvitationDetailContract {
    void start();
    void stop();
    void release();
    void reset();

    public interface DetailView {
        void showProgress();
        void onGroupRemoved(long groupId);
        void sendInvitation(long groupId, List<String> users, RoleInfo invitor);
        void showError(Throwable throwable);
        void onGroupInfoChanged(Group group, Map<String, Object> infoMap);
        void showInvitation(Invitation invitation);
        void refreshUi();
        void onGroupChanged(long gid);
        void getInputText();
        Context getContext();
    }
}
