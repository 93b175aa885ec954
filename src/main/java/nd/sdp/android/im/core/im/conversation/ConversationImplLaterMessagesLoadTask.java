/*
 * Rx source that reads, on subscription, the locally stored messages that come after a given
 * message id in this conversation, looked up by the conversation's id. It emits that list once and
 * then completes.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

class ConversationImplLaterMessagesLoadTask implements Observable.OnSubscribe<List<ISDPMessage>> {
    final ConversationImpl conversation;
    final long startMsgId;
    final int count;

    ConversationImplLaterMessagesLoadTask(ConversationImpl conversation, long startMsgId, int count)
    {
        this.conversation = conversation;
        this.startMsgId = startMsgId;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
        // Reads from the local message database only, returning up to count messages after
        // startMsgId.
        List<ISDPMessage> msgList = MessageDbOperator.getLaterMessages(conversation.getConversationId(),
                startMsgId, count);

        // The list reaches the subscriber exactly as MessageDbOperator.getLaterMessages returns
        // it, so its order, its size up to count, and whether it can be empty are decided there.
        subscriber.onNext(msgList);
        subscriber.onCompleted();
    }
}
