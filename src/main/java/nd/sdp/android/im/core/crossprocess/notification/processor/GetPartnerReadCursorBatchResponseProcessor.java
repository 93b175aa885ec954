/*
 * Applies a batch of partner read cursors taken from the PARTNER_READ_CURSOR_BATCH list. For each
 * cursor it looks up the conversation and, for one-to-one conversations only, passes the last read
 * message id and the time to notifyMessageBeRead.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_P2P;
import nd.sdp.android.im.core.utils.ArrayUtils;

public class GetPartnerReadCursorBatchResponseProcessor extends BaseNotificationProcessor {
    public GetPartnerReadCursorBatchResponseProcessor(Context context, int notificationId) {
        super(context, notificationId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle intent) {
        if (intent == null) {
            return;
        }
        List<ConvReadCursor> cursors = intent.getParcelableArrayList("PARTNER_READ_CURSOR_BATCH");
        // A null or empty batch returns without any lookup.
        if (ArrayUtils.isEmpty(cursors)) {
            return;
        }
        // 更新客户端已读游标
        for (ConvReadCursor cursor : cursors) {
            ConversationImpl conv = (ConversationImpl) IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(cursor.conversationId);
            // Unknown conversations and conversations that are not ConversationImpl_P2P, for
            // example group ones, are skipped, so one such cursor does not stop the rest of the
            // batch.
            if (conv == null || !(conv instanceof ConversationImpl_P2P)) {
                continue;
            }
            ((ConversationImpl_P2P) conv).notifyMessageBeRead(cursor.lastReadMsgId, cursor.time);
        }
    }
}
