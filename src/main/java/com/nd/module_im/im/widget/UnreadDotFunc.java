/*
 * Map step of the mute stream in ConversationViewHolder: wraps each emitted Boolean in an
 * UnreadDotBackgroundAction bound to this function, through which the action reaches the holder's
 * unread count view.
 */
package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;
import rx.functions.Func1;

class UnreadDotFunc implements Func1
{
    final ConversationViewHolder holder;

    UnreadDotFunc(ConversationViewHolder holder)
    {
        this.holder = holder;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o)
    {
        return buildDotAction((Boolean) o);
    }

    public Action0 buildDotAction(Boolean isUnDisturb)
    {
        return new UnreadDotBackgroundAction(this, isUnDisturb);
    }
}
