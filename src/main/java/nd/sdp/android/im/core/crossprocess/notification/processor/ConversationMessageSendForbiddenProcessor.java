/*
 * Handles a send-forbidden notification. It recovers the original outgoing message from the
 * Bundle, reports it with status SEND_FORBIDDEN, and then removes it from the shared cache. When
 * the message cannot be recovered, the notification is ignored.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseMessageNotificationProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

public class ConversationMessageSendForbiddenProcessor extends BaseMessageNotificationProcessor {

    public ConversationMessageSendForbiddenProcessor(Context context, ICacheOperator cache, int code) {
        super(context, cache, code);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle data) {
        IMessage message = getOriginMessage(data);
        if (message != null) {
            onConversationMessageSendForbidden(message);
            this.mCache.delCacheMessage(message);
        }
    }

    /**
     * Public, so other code can report a message as forbidden directly. Unlike the failure path,
     * this does not check for null and does not touch the cache.
     */
    public void onConversationMessageSendForbidden(IMessage message) {
        this.onMessageSendResult(message, MessageStatus.SEND_FORBIDDEN);
    }

}
