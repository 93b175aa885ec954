/*
 * Handles a failed history fetch for a conversation. It reads the conversation id, starting
 * message id and limit from the Bundle, then publishes a QueryHistoryResult for that conversation
 * with no messages through GetHistoryMessagePublishSubject. Subscribers receive an answer instead
 * of waiting on a request that failed.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.publishSubject.GetHistoryMessagePublishSubject;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class GetConvMessageFailedProcessor extends BaseNotificationProcessor {


    public GetConvMessageFailedProcessor(Context context, int code) {
        super(context, code);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle data) {
        if (data != null) {
            // "CONV_ID" may be missing, in which case it is null and the published result carries
            // a null conversation id.
            String convId = data.getString("CONV_ID");
            long msgId = data.getLong("CONV_MSG_ID");
            int limit = data.getInt("LIMIT");
            onGetConvMessageFailed(convId, msgId, limit);
        }
    }

    public void onGetConvMessageFailed(String conversationId, long msgId,
            int limit) {
        //获取会话消息失败时，发布一个无消息的结果
        IConversation.QueryHistoryResult result = new IConversation.QueryHistoryResult();
        // Subscribers must treat a null messages list, not an empty one, as the failure outcome.
        result.messages = null;
        result.conversationId = conversationId;
        GetHistoryMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(result);
    }

}
