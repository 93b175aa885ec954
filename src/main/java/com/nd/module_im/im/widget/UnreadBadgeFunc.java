package com.nd.module_im.im.widget;

import android.view.View;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import rx.functions.Action0;
import rx.functions.Func1;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns a conversation's unread count into the update of its badge.
 */
class UnreadBadgeFunc implements Func1<Integer, Action0> {
    final ConversationViewHolder holder;
    final IRecentConversation conversation;

    UnreadBadgeFunc(ConversationViewHolder holder, IRecentConversation conversation) {
        this.holder = holder;
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The unread badge: hidden at 0, "99+" above 99. */
    @Override
    public Action0 call(final Integer count) {
        return new Action0() {
            @Override
            public void call() {
                int unread = count == null ? 0 : count;
                if (unread <= 0) {
                    holder.unreadCountView.setVisibility(View.INVISIBLE);
                    holder.unreadDotView.setVisibility(View.GONE);
                    return;
                }
                if (holder.unreadDotView.getVisibility() == View.VISIBLE) {
                    return;
                }
                holder.unreadCountView.setText(unread > 99 ? "99+" : String.valueOf(unread));
                holder.unreadCountView.setVisibility(View.VISIBLE);
            }
        };
    }
}
