/*
 * Rx source that runs the send steps for one message when subscribed. It fills in the message's
 * parameters, then lets IMFileUtils.copyDb and then the conversation subclass claim the message.
 * Only a message neither of them claims is passed to the conversation's send order controller. The
 * subscriber only learns that the steps finished, never whether the send succeeded.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

import rx.Observable;
import rx.Subscriber;

/**
 * 发送消息
 */
class ConversationImplMessageSendTask implements Observable.OnSubscribe<Object> {
    final ConversationImpl conversation;
    final SDPMessageImpl message;

    ConversationImplMessageSendTask(ConversationImpl conversation, SDPMessageImpl paramSDPMessageImpl)
    {
        this.conversation = conversation;
        this.message = paramSDPMessageImpl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        // The subscriber is completed in every case, including early returns and exceptions from
        // any step, though it never receives onNext.
        try {
            // Parameters are filled in before either branch, so a message claimed by copyDb or by
            // the subclass hook already has them set.
            conversation.initMessageParam(message);
            // A true result ends the send here, so neither the subclass hook nor the send queue
            // sees the message.
            if (IMFileUtils.copyDb(message)) {
                return;
            }

            //子类处理消息发送
            if (conversation.subClassProcessMessageSend(message)) {
                return;
            }

            // Reached only when neither earlier step claimed the message; from here the order
            // controller decides when the message goes out.
            conversation.mSendOrderController.sendMessage(message);

        } finally {
            subscriber.onCompleted();
    }

}
}
