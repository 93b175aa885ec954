/*
 * Rx source that fetches the per-member read-receipt details of one group message. It calls
 * EntityGroupCom with the conversation id and message id, synchronously on the subscribing thread.
 * The detail list is emitted when a detail comes back, while a null detail or a ResourceException
 * is passed to onError.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptDetail;
import nd.sdp.android.im.sdk.im.conversation.ReceiptDetailInfo;

import rx.Observable;
import rx.Subscriber;

class ConversationImpl_GRPReceiptDetailLoadTask implements Observable.OnSubscribe<List<ReceiptDetailInfo>> {
    final ConversationImpl_GRP conversation;
    final long msgId;

    ConversationImpl_GRPReceiptDetailLoadTask(ConversationImpl_GRP conversation, long msgId) {
        this.conversation = conversation;
        this.msgId = msgId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<ReceiptDetailInfo>> subscriber) {
        try {
            // The request blocks in call, so the subscription's thread waits until the detail
            // returns or the ResourceException is thrown.
            GroupReceiptDetail groupReceiptDetail = EntityGroupCom.getGroupReceiptDetail(conversation.getConversationId
                    (), msgId);

            // A null detail is reported as an error, but onCompleted still follows on both paths,
            // breaking Rx's rule that a stream ends only once.
            if (groupReceiptDetail == null) {
                subscriber.onError(new Throwable("get receipt detail fail"));
            } else {
                // The list is emitted as getDetailInfoList returns it, so a detail with no entries
                // is passed on as a value, not as an error.
                List<ReceiptDetailInfo> result = groupReceiptDetail.getDetailInfoList();
                subscriber.onNext(result);
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
