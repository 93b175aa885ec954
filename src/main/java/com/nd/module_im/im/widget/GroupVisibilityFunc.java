package com.nd.module_im.im.widget;

import android.view.View;
import rx.functions.Action0;
import rx.functions.Func1;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows or hides the unread dot of a row.
 */
class GroupVisibilityFunc implements Func1<Boolean, Action0> {
    final ConversationViewHolder holder;

    GroupVisibilityFunc(ConversationViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** A muted conversation with unread messages shows a dot in place of the count. */
    @Override
    public Action0 call(final Boolean showDot) {
        return new Action0() {
            @Override
            public void call() {
                boolean dot = showDot != null && showDot;
                holder.unreadDotView.setVisibility(dot ? View.VISIBLE : View.GONE);
                if (dot) {
                    holder.unreadCountView.setVisibility(View.INVISIBLE);
                }
            }
        };
    }
}
