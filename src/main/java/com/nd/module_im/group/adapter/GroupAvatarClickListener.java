/*
 * Hands a tap to AvatarManger as a tap on a group avatar, naming the group by its gid as a string
 * and using the tapped view's context.
 */
package com.nd.module_im.group.adapter;

import android.view.View;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

class GroupAvatarClickListener implements View.OnClickListener {
    final Group group;

    GroupAvatarClickListener(Group group) {
        this.group = group;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The gid is turned into its decimal string, the same form used as the group entity id
        // elsewhere in this package.
        AvatarManger.instance.clickAvatar(EntityGroupType.GROUP, String.valueOf(group.getGid()), v.getContext());
    }
}
