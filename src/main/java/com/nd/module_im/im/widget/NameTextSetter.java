/*
 * Next-item callback of the conversation name stream: writes each emitted CharSequence into the
 * holder's nameView, replacing the text shown before.
 */
package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class NameTextSetter implements Action1
{
    final ConversationViewHolder holder;

    NameTextSetter(ConversationViewHolder holder)
    {
        this.holder = holder;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o)
    {
        setName((CharSequence) o);
    }

    public void setName(CharSequence name)
    {
        this.holder.nameView.setText(name);
    }
}
