/*
 * Applies the read cursors of the current user from the CURSORS list. For each cursor,
 * MessageDbOperator marks stored messages of that conversation as read up to lastReadMsgId. When
 * the conversation is known to the IM manager, its unread count is reset and its in-memory read
 * state is synced to the same id.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class MessageReadProcessor extends BaseNotificationProcessor {
    public MessageReadProcessor(Context context, int notificationId) {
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
        //已读消息通知在这里处理
        List<ConvReadCursor> cursors = intent.getParcelableArrayList("CURSORS");
        onMessageRead(cursors);
    }

    public void onMessageRead(List<ConvReadCursor> cursors){
        if (cursors == null || cursors.isEmpty()) {
            return;
        }

        for (ConvReadCursor cursor : cursors) {
            // The database update runs before the conversation lookup, so stored messages are
            // marked read even when no conversation object exists.
            MessageDbOperator.syncMessageRead(cursor.conversationId, cursor.lastReadMsgId, null);
            IConversation conv = _IMManager.instance.getConversation(cursor.conversationId);
            // Without a conversation object only the database update above applies.
            if (conv == null) {
                continue;
            }

            ((ConversationImpl) conv).resetUnreadCount();
            ((ConversationImpl) conv).syncReadMessage(cursor.lastReadMsgId);
        }
    }
}
