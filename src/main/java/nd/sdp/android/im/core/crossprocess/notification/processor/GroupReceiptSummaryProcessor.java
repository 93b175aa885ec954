/*
 * Delivers receipt summaries to a group conversation. It reads the RECEIPT_SUMMARIES list and the
 * CONV_ID from the bundle and passes the raw list to notifyMessageBeRead on that conversation. Two
 * subclasses in this package reuse this handling unchanged.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_GRP;
import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.utils.ArrayUtils;

/**
 * 返回通知
 */
public class GroupReceiptSummaryProcessor extends BaseNotificationProcessor {
    public GroupReceiptSummaryProcessor(Context context, int notificationId) {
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

        ArrayList summaries = intent.getParcelableArrayList("RECEIPT_SUMMARIES");
        // A null or empty summary list returns before the conversation is looked up.
        if (ArrayUtils.isEmpty(summaries)) {
            return;
        }
        String convId = intent.getString("CONV_ID");
        ConversationImpl conversation = (ConversationImpl)ConversationManager.INSTANCE.getConversation(convId);
        // Missing conversations and conversations that are not ConversationImpl_GRP drop the
        // summaries silently.
        if(conversation == null || !(conversation instanceof ConversationImpl_GRP)){
            return;
        }
        ((ConversationImpl_GRP)conversation).notifyMessageBeRead(summaries);

    }
}
