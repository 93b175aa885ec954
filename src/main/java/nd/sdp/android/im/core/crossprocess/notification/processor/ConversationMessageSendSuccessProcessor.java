/*
 * Handles a send-success notification. It recovers the original outgoing message, takes the
 * server-assigned message id and time from the Bundle, and reports SEND_SUCCESS. It then removes
 * the message from the shared cache. If the message cannot be recovered, nothing happens.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseMessageNotificationProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

public class ConversationMessageSendSuccessProcessor extends BaseMessageNotificationProcessor {

    public ConversationMessageSendSuccessProcessor(Context context, ICacheOperator cache, int code) {
        super(context, cache, code);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle data) {
        IMessage message = getOriginMessage(data);

        if (message != null) {
            // Missing "MSG_ID" or "MSG_TIME" entries default to 0, and those zeros are written
            // into the message as they are.
            long msgId = data.getLong("MSG_ID", 0);
            long time = data.getLong("MSG_TIME", 0);
            onConversationMessageSendSuccess(message, msgId, time);
            // The cache entry is deleted even when the success step below skipped the message.
            this.mCache.delCacheMessage(message);
        }
    }

    /**
     * 发送消息成功方法
     * @param sharedMessage 消息体
     * @param msgId 回执消息id
     * @param time 回执消息时间
     */
    public void onConversationMessageSendSuccess(IMessage sharedMessage, long msgId, long time) {
        if (null != sharedMessage) {
            // Only an SDPMessageImpl that needs feedback gets the new id and time and is reported.
            // Any other message, or one with isNeedFeedback false, gets neither change nor report.
            if (sharedMessage instanceof SDPMessageImpl && sharedMessage.isNeedFeedback()) {
                ((SDPMessageImpl) sharedMessage).setMsgId(msgId);
                ((SDPMessageImpl) sharedMessage).setTime(time);
                this.onMessageSendResult(sharedMessage, MessageStatus.SEND_SUCCESS);
            }
        }
    }
}
