package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;
import rx.Subscriber;

/**
 * Marks every message of every valid conversation read; emits the number of conversations that
 * had unread messages.
 */
class ReadAllConversationsTask implements Observable.OnSubscribe<Integer> {

    ReadAllConversationsTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        int count = 0;
        // Conversations with no unread messages are skipped and not counted.
        for (IConversation conversation : ConversationUtils.getAllConversations()) {
            if (conversation.getUnreadMessageAmount() > 0) {
                conversation.setAllMessagesRead();
                count++;
            }
        }
        // Emits exactly one count, 0 when nothing was unread.
        subscriber.onNext(count);
        subscriber.onCompleted();
    }
}
