package com.nd.module_im.im.widget;

import com.nd.module_im.R;
import rx.functions.Action0;
import rx.functions.Func1;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns the pin time of a conversation into its row background.
 */
class UpTimeFunc implements Func1<Long, Action0> {
    final ConversationViewHolder holder;

    UpTimeFunc(ConversationViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Pinned rows get the pinned background, the others the normal one. */
    @Override
    public Action0 call(final Long upTime) {
        return new Action0() {
            @Override
            public void call() {
                holder.itemView.setBackgroundResource(holder.upTimeVisible
                        ? R.color.im_chat_recent_top_bg : R.color.im_chat_recent_normal_bg);
            }
        };
    }
}
