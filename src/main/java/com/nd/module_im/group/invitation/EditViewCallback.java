/*
 * Implements the presenter's view contract for the invitation edit screen, turning presenter
 * callbacks into UI changes on GroupInvitationEditActivity. The form values are read back through
 * getInputText, getDescription, getDays and getPlatter, a progress dialog is driven by refresh and
 * clearInput, and results arrive through showInvitation or showError. Group removal or loss of
 * edit rights ends the screen. All state lives in the activity's fields; this class keeps none of
 * its own.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

class EditViewCallback implements GroupInvitationPresenter.InvitationView {

    final GroupInvitationEditActivity activity;

    EditViewCallback(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Cancels any dialog still showing, then stores a new progress dialog in activity.dialog and
     * shows it, so that clearInput can close it later.
     */
    @Override
    public void refresh() {
        this.clearInput();

        activity.dialog = ImMaterialDialogUtil.createMaterialProgressDialog(activity, null, activity.getString(R.string.im_chat_group_invitation_requesting));
        if (!activity.dialog.isShowing()) {
            activity.dialog.show();
        }

    }

    @Override
    public void clearInput() {

        // The null check covers a call before any refresh has created a dialog.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.cancel();
        }
    }

    @Override
    public void showError(Throwable t) {
        ToastUtils.display(activity, ExceptionUtils.getDisplayMessage(activity, t));
    }

    @Override
    public void showInvitation(Invitation invitation) {
        ToastUtils.display(activity, R.string.im_chat_group_invitation_edit_success);

        // The saved invitation goes back to the caller under the "invitation" extra with
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("invitation", invitation);
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }

    @Override
    public String getInputText() {
        // Returns an empty string while the common view is not yet set up.
        return activity.invitationCommonView == null ? "" : activity.invitationCommonView.getInvitationMsg().toString();
    }

    @Override
    public String getDescription() {
        return activity.policy.getValue();
    }

    @Override
    public int getDays() {

        // A checked permanent switch reports 0 whatever is stored. For example, checked with days
        // 3 gives 0, and unchecked with days 3 gives 3.
        int days = activity.permanentSwitch.isChecked() ? 0 : activity.days;
        return days;
    }

    @Override
    public IPlatter getPlatter() {
        return activity.invitationCommonView.getPlatter();
    }

    @Override
    public void onGroupRemoved(long groupId) {
        // Removals of other groups are ignored.
        if (groupId == activity.groupId) {
            ToastUtils.display(activity.getApplicationContext(), R.string.im_chat_group_has_been_deleted);
            activity.finish();
        }
    }

    @Override
    public void sendInvitation(long gid, List<String> memberChangedUri, RoleInfo roleInfo) {
        // Only the current user's entry matters: if the new role lacks edit permission, a toast is
        // shown and the screen closes. A null role or another group's change is ignored.
        if (activity.groupId == gid && roleInfo != null) {
            String currentUri = IMGlobalVariable.getCurrentUri();
            for (String uri : memberChangedUri) {
                if (uri.equals(currentUri)) {
                    activity.myRoleInfo = roleInfo;
                    if (!activity.myRoleInfo.isAllowEditInvitation()) {
                        ToastUtils.display(activity.getApplicationContext(), R.string.im_chat_group_member_role_degrade);
                        activity.finish();
                    }
                }
            }

        }
    }

    @Override
    public void onGroupInfoChanged(Group group, Map<String, Object> map) {
        //如果改变的是当前群
        if (group != null
                && map != null
                && group.getGid() == activity.groupId
                && activity.invitationCommonView != null) {
            activity.invitationCommonView.setGroupTip(activity.groupId, activity.groupNum);
        }
    }
}
