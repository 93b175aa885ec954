package com.nd.module_im.im.widget;

import android.view.View;
import com.nd.module_im.R;
import rx.functions.Action0;
import rx.functions.Func1;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns the read status of the last message into the read tip of its row.
 */
class VisibilityFunc implements Func1<Boolean, Action0> {
    final ConversationViewHolder holder;

    VisibilityFunc(ConversationViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Shows the read tip when the other side has read the latest message sent. */
    @Override
    public Action0 call(final Boolean read) {
        return new Action0() {
            @Override
            public void call() {
                if (read != null && read) {
                    holder.unreadTipView.setText(R.string.im_chat_message_read);
                    holder.unreadTipView.setVisibility(View.VISIBLE);
                } else {
                    holder.unreadTipView.setVisibility(View.GONE);
                }
            }
        };
    }
}
