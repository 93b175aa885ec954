/*
 * Handles a tap on a group row's avatar: it fires the "IM_group_home" event through EventAspect,
 * then passes the tap to AvatarManger as a group avatar tap using the gid string and the view's
 * context.
 */
package com.nd.module_im.group.adapter;

import android.view.View;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

class GroupSettingClickListener implements View.OnClickListener {
    final Group group;
    GroupSettingClickListener(Group group) {
        this.group = group;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_home", "群组设置");
        // The gid is concatenated into a string to serve as the group entity id.
        AvatarManger.instance.clickAvatar(EntityGroupType.GROUP, group.getGid() + "", v.getContext());
    }
}
