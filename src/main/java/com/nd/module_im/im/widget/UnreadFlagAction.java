package com.nd.module_im.im.widget;

import rx.functions.Action1;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Keeps the pinned flag of a row.
 */
class UnreadFlagAction implements Action1<Long> {
    final ConversationViewHolder holder;

    UnreadFlagAction(ConversationViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Notes whether the conversation is pinned (a pin time above 0). */
    @Override
    public void call(Long upTime) {
        holder.upTimeVisible = upTime != null && upTime > 0;
    }
}
