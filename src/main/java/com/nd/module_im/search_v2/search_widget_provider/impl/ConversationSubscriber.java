/*
 * Opens the one-to-one chat screen for a person result once a conversation is emitted, using the
 * clicked view's context.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.view.View;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Subscriber;

class ConversationSubscriber extends Subscriber {
    final ContactSearchProvider provider;
    final View view;
    final PersonSearchItem result;

    ConversationSubscriber(ContactSearchProvider provider, View view, PersonSearchItem result) {
        this.provider = provider;
        this.view = view;
        this.result = result;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        this.openConversation((IConversation)o);
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Errors are dropped, so nothing opens if the conversation lookup fails.
     */
    @Override
    public void onError(Throwable throwable) {
    }

    /**
     * The emitted conversation is not read; the chat is opened from the result's user id as a
     * string and its display name, with null as the second id and the flag false.
     */
    public void openConversation(IConversation conversation) {
        ActivityUtil.goChatActivity(this.view.getContext(), this.result.getUserId() + "", (String)null, this.result.getDisplayName(),false);
    }
}
