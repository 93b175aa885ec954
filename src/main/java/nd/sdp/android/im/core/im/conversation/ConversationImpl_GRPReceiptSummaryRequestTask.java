/*
 * Rx source that asks the server for read-receipt summaries of a batch of group messages. It
 * selects self-sent messages with QoS flag 4 whose "receipt" extra is not "0", collects their ids
 * into a long array, and sends them in one request through the core operator. It always emits a
 * single null and completes, including when no message qualifies and no request is sent.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

class ConversationImpl_GRPReceiptSummaryRequestTask implements Observable.OnSubscribe<Void> {
    final ConversationImpl_GRP conversation;
    final ArrayList messages;

    ConversationImpl_GRPReceiptSummaryRequestTask(ConversationImpl_GRP conversation, ArrayList msgList) {
        this.conversation = conversation;
        this.messages = msgList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void call(Subscriber<? super Void> subscriber) {
        // Raw list that collects the boxed ids returned by getMsgId() until they are copied into
        // the request array.
        ArrayList msgIds = new ArrayList();
        // Only self-sent @ messages whose stored unread count is not "0" are queried; a missing
        // value is queried too.
        for (ISDPMessage msg : (ArrayList<ISDPMessage>)messages) {
            // Every element is cast to SDPMessageImpl to read the flag, so the list must hold only
            // that implementation; any other ISDPMessage throws ClassCastException.
            if (((SDPMessageImpl) msg).getQosFlag() == 4) {
                if (msg.isFromSelf()) {
                    String header = msg.getExtraValue("receipt");
                    // The literal is the receiver, so a null header (no "receipt" extra) passes
                    // and its message is queried; only the exact text "0" is skipped, e.g. "00" or
                    // " 0" would still be queried.
                    if (!"0".equals(header)) {
                        msgIds.add(msg.getMsgId());
                    }
                }
            }
        }

        int idSize = msgIds.size();

        // Both branches emit null and complete; summaries arrive through the receipt subject, not
        // this subscriber.
        if (idSize == 0) {
            subscriber.onNext(null);
            subscriber.onCompleted();
        } else {
            // Sized to the number of collected ids, e.g. three qualifying messages give a length-3
            // array sent in a single request.
            long[] requestIds = new long[idSize];

            for (int i = 0; i < idSize; i++) {
                // The list holds Long values from getMsgId(), unboxed here into the request array.
                requestIds[i] = ((Long) msgIds.get(i)).longValue();
            }//end for

            _IMManager.instance.getCoreOperator().getConvMsgReceiptSummary(conversation.getConversationId(), requestIds);

            subscriber.onNext(null);
            subscriber.onCompleted();
        }//end else
    }
}
