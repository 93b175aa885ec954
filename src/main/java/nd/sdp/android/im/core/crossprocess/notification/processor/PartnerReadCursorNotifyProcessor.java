/*
 * Applies one partner read cursor from the PARTNER_READ_CURSOR parcelable: if its conversation is
 * a one-to-one conversation, passes the last read message id and the time to notifyMessageBeRead.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_P2P;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 对方已读游标通知
 */
public class PartnerReadCursorNotifyProcessor extends BaseNotificationProcessor {


    public PartnerReadCursorNotifyProcessor(Context context, int notificationId) {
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
        //更新客户端已读游标
        ConvReadCursor cursor = intent.getParcelable("PARTNER_READ_CURSOR");
        String convId = cursor.conversationId;
        IConversation conv = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(convId);
        // Unknown conversations and conversations that are not ConversationImpl_P2P ignore the
        // cursor.
        if (conv == null || !(conv instanceof ConversationImpl_P2P)) {
            return;
        }
        ((ConversationImpl_P2P) conv).notifyMessageBeRead(cursor.lastReadMsgId, cursor.time);

    }
}
