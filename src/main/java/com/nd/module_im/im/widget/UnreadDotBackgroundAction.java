/*
 * Action built by UnreadDotFunc from a conversation's mute flag: when run, it sets the unread
 * count badge background to the grey dot drawable if the flag is true and to the default dot
 * drawable otherwise.
 */
package com.nd.module_im.im.widget;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class UnreadDotBackgroundAction implements Action0
{
    final UnreadDotFunc owner;
    final Boolean unread;

    UnreadDotBackgroundAction(UnreadDotFunc owner, Boolean unread)
    {
        this.owner = owner;
        this.unread = unread;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call()
    {
        int backgroundId;
        // unread holds the value UnreadDotFunc passed in as isUnDisturb; a null Boolean here
        // throws NullPointerException on unboxing.
        if (unread)
        {
            // 已被免打扰，显示成灰色
            backgroundId = R.drawable.chat_ic_unread_dot_grey;
        } else
        {
            // 未被免打扰，背景设置为默认
            backgroundId = R.drawable.chat_ic_unread_dot;
        }

        this.owner.holder.unreadCountView
                .setBackgroundResource(backgroundId);
    }
}
