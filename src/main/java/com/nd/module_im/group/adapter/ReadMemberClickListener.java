/*
 * Click handler for a read-member avatar. It passes the member's name, as a person entity, to
 * AvatarManger.clickAvatar together with the adapter's context.
 */
package com.nd.module_im.group.adapter;

import android.view.View;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.views.MsgReadMemberView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

class ReadMemberClickListener implements View.OnClickListener {
    final ReadMemberAdapter adapter;
    /**
     * Captured when the row is bound, so a click acts on the member that row showed at bind time.
     */
    final MsgReadMemberView.ReadMember readMember;

    ReadMemberClickListener(ReadMemberAdapter adapter1, MsgReadMemberView.ReadMember readMember1) {
        this.adapter = adapter1;
        this.readMember = readMember1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance
                .clickAvatar(MessageEntity.PERSON, readMember.getName(), adapter.context);
    }
}
