/*
 * Receives the tip text for a tip item, shows the item's title view when the text is non-empty,
 * and sets the text as the item's content. Completion or error clears the item's subscription
 * field.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TipSubscriber extends Subscriber {
    final ChatListItemView_Tip view;

    TipSubscriber(ChatListItemView_Tip chatListItemView_tip) {
        super();
        view = chatListItemView_tip;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object t) {
        // Each emission must be a String, or this cast fails.
        setContent((String) t);
    }

    @Override
    public void onCompleted() {
        view.subscription = null;
    }

    @Override
    public void onError(Throwable e) {
        view.subscription = null;
    }

    public void setContent(String content) {
        // Null or empty text leaves the title's visibility as it was, but the content is still
        // set.
        if (!TextUtils.isEmpty(content)) {
            view.titleView.setVisibility(View.VISIBLE);
        }
        view.setRealContent(content);
    }
}
