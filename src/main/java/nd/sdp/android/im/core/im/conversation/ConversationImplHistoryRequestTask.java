/*
 * Rx source that starts a server fetch of one conversation's history. It passes startMsgId, count
 * and the conversation's entity-group value to the core operator. Once the request has been issued
 * it emits a single null and completes, which is the Void item the history mapper takes.
 */
package nd.sdp.android.im.core.im.conversation;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

class ConversationImplHistoryRequestTask implements Observable.OnSubscribe<Void> {
    final ConversationImpl conversation;
    final long startMsgId;
    final int count;

    ConversationImplHistoryRequestTask(ConversationImpl conversation, long startMsgId, int count)
    {
        this.conversation = conversation;
        this.startMsgId = startMsgId;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void call(Subscriber<? super Void> subscriber) {
        String conversationId = conversation.mBean.getConversationId();
        // An empty conversation id ends the call with no signal: nothing is emitted, and the
        // subscriber is neither completed nor given an error.
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        Log.d("getHistoryMessages", "getHistoryMessages:" + startMsgId);

        // Only triggers the fetch; results arrive later through GetHistoryMessagePublishSubject,
        // not through this subscriber.
        _IMManager.instance.getCoreOperator().getConvHistoryMessage(conversationId, startMsgId, count,
                conversation.mBean.getEntityGroupValue());

        // Emits null as a Void signal that the request was issued.
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
