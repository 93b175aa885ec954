/*
 * Rx source that asks the conversation for its latest message on each subscription, emits it once
 * and completes. The lookup runs on the subscribing thread, so a scheduler applied to the chain
 * decides where it runs.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

class ConversationImplLatestMessageLoadTask implements Observable.OnSubscribe<ISDPMessage> {
    final ConversationImpl conversation;

    ConversationImplLatestMessageLoadTask(ConversationImpl conversation)
    {
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super ISDPMessage> subscriber)
    {
        // Emits exactly one value, which may be null when the conversation has no latest message.
        ISDPMessage  localiSDPMessage = this.conversation.getLatestMessage();
        subscriber.onNext(localiSDPMessage);
        subscriber.onCompleted();
    }
}
