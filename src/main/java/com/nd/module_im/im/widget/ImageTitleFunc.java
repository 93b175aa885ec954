package com.nd.module_im.im.widget;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import rx.functions.Action0;
import rx.functions.Func1;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns a conversation's title label into the update of its row.
 */
class ImageTitleFunc implements Func1<Pair<String, String>, Action0> {
    final ConversationViewHolder holder;
    final IRecentConversation conversation;

    ImageTitleFunc(ConversationViewHolder holder, IRecentConversation conversation) {
        this.holder = holder;
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The title label (icon address, text) beside the name; hidden when there is no text. */
    @Override
    public Action0 call(final Pair<String, String> title) {
        return new Action0() {
            @Override
            public void call() {
                if (holder.extraTextView == null) {
                    return;
                }
                if (title == null || TextUtils.isEmpty(title.second)) {
                    holder.extraTextView.setVisibility(View.GONE);
                } else {
                    holder.extraTextView.setText(title.second);
                    holder.extraTextView.setVisibility(View.VISIBLE);
                }
            }
        };
    }
}
