/*
 * Receives the text built for a system P2P item and sets it as the item's real content. On
 * completion or on error it clears the item's subscription field, so the view stops holding the
 * finished subscription.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SystemP2PSubscriber extends Subscriber {
    final ChatListItemView_System_P2P view;

    SystemP2PSubscriber(ChatListItemView_System_P2P chatListItemView_system_p2p) {
        super();
        view = chatListItemView_system_p2p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object t) {
        // Each emission must be a CharSequence, or this cast fails.
        setContent((CharSequence) t);
    }

    @Override
    public void onCompleted() {
        view.subscription = null;
    }

    @Override
    public void onError(Throwable e) {
        view.subscription = null;
    }

    public void setContent(CharSequence content) {
        view.setRealContent(content);
    }
}
