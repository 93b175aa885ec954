/*
 * Handles a click on a chat item's avatar in two steps: it first logs an analytics event whose
 * label depends on which avatar was tapped, then hands the message's entity type, its sender and
 * the item's context to the shared avatar manager.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

class AvatarClickListener implements View.OnClickListener {
    final ChatItemView_Box itemView;

    AvatarClickListener(ChatItemView_Box itemView) {
        this.itemView = itemView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the sender-side avatar id gets the own-profile label; every other view id gets the
        // other-user label.
        if (v.getId() == R.id.iv_userhead_send) {
            //点击的是自己，执行逻辑
            EventAspect.triggerEvent("IM_talk_news", "我的主页");
        } else {
            //点击的是别人，执行逻辑
            EventAspect.triggerEvent("IM_talk_news", "TA的主页");
        }
        // getData is called again on the next line, so both calls must return the same message for
        // the entity type to match the sender.
        MessageEntity messageEntity = MessageUtils.getEntityType(itemView.getData());
        AvatarManger.instance.clickAvatar(messageEntity, itemView.getData().getSender(), itemView.getContext());
    }
}
