/*
 * Click listener bound to one group member. A click passes that member's URI, typed as a person
 * entity, to the shared avatar manager together with the owning item's context.
 */
package com.nd.module_im.group.setting.item2;

import android.view.View;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

class AvatarClickListener implements View.OnClickListener {

    final GroupMemberItem owner;
    final GroupMember member;

    AvatarClickListener(GroupMemberItem owner, GroupMember member) {
        this.owner = owner;
        this.member = member;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.PERSON, member.getUri(), this.owner.context);
    }
}
