/*
 * Maps a choice in the join-policy dialog to a policy, records an analytics event for it, and asks
 * JoinPolicyItem to send the update.
 */
package com.nd.module_im.group.setting.item2;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

class JoinPolicySelectionCallback implements MaterialDialog.ListCallback {
    final JoinPolicyItem item;

    JoinPolicySelectionCallback(JoinPolicyItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        GroupJoinRequestPolicy value;
        // Position 0 is automatic grant and 1 is manager approval; any other position, including
        // 2, falls to automatic reject, so the cases rely on the dialog's item order.
        switch (position) {
            case 0:
                EventAspect.triggerEvent("IM_group_set_2", "同意加入");
                value = GroupJoinRequestPolicy.AUTOMATIC_GRANT;
                break;
            case 1:
                EventAspect.triggerEvent("IM_group_set_2", "管理员审批");
                value = GroupJoinRequestPolicy.MANUAL_GRANT;
                break;
            default:
                EventAspect.triggerEvent("IM_group_set_2", "拒绝请求");
                value = GroupJoinRequestPolicy.AUTOMATIC_REJECT;
                break;
        }

        // The update is sent even when the chosen policy equals the current one.
        item.updateJoinPolicy(value);
    }
}
