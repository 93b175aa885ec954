/*
 * Click handler for one row of the group member list. It takes the member's URI at the captured
 * position and passes it to AvatarManger.clickAvatar as a person entity, together with the
 * adapter's context.
 */
package com.nd.module_im.group.adapter;

import android.view.View;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

class AvatarClickListener implements View.OnClickListener {
    final GroupMemberListAdapter adapter;
    final int position;

    AvatarClickListener(GroupMemberListAdapter adapter1,int position1) {
        this.adapter = adapter1;
        this.position = position1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // members is read at click time, so the URI belongs to whichever member occupies this
        // position when the click happens.
        AvatarManger.instance
                .clickAvatar(MessageEntity.PERSON, adapter.members.get(position).getUri(), adapter.context);
    }
}
