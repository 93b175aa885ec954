/*
 * Settings row for group invitations: a click opens GroupInvitationDetailActivity without
 * reporting any event, and release has nothing to free.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.invitation.GroupInvitationDetailActivity;
import com.nd.module_im.group.setting.item.SimpleSettingItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群邀请配置
 */

public class GroupInvitationItem extends SimpleSettingItem {

    public GroupInvitationItem(Activity activity) {
        super(activity);
        // never executed; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_group_invitation);
    }

    @Override
    public void onClick(final View view) {
        // groupId is passed as both of the start arguments.
        GroupInvitationDetailActivity.start(context, groupId, groupId);
    }

    @Override
    public void release() {
    }

}
