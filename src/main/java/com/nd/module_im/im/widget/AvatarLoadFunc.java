package com.nd.module_im.im.widget;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import com.nd.module_im.common.utils.GlideUtils;
import rx.functions.Action0;
import rx.functions.Func1;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns the chat level of a person conversation into the update of its icon.
 */
class AvatarLoadFunc implements Func1<Pair<String, Boolean>, Action0> {
    final ConversationViewHolder holder;

    AvatarLoadFunc(ConversationViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The chat level icon: shown from its address, hidden when there is none. */
    @Override
    public Action0 call(final Pair<String, Boolean> level) {
        return new Action0() {
            @Override
            public void call() {
                if (level == null || TextUtils.isEmpty(level.first)) {
                    holder.chatLevelIconView.setVisibility(View.GONE);
                } else {
                    holder.chatLevelIconView.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(holder.chatLevelIconView, level.first);
                }
            }
        };
    }
}
