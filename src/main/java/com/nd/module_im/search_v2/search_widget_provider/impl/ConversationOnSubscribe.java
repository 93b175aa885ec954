/*
 * Observable source that, when subscribed, fetches the one-to-one conversation for a person
 * result's user id from the IM manager, emits it and completes.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;

class ConversationOnSubscribe implements Observable.OnSubscribe {
    final ContactSearchProvider provider;
    final PersonSearchItem result;

    ConversationOnSubscribe(ContactSearchProvider provider, PersonSearchItem result) {
        this.provider = provider;
        this.result = result;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        this.emitConversation((Subscriber)o);
    }

    public void emitConversation(Subscriber<? super IConversation> subscriber) {
        // String concatenation turns the user id into the String key passed to getConversation;
        // the fetch and emission run on the subscribing thread.
        subscriber.onNext(_IMManager.instance.getConversation("" + result.getUserId(), EntityGroupType.P2P));
        subscriber.onCompleted();
    }
}
