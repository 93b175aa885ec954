/*
 * Handles the reply to a recall request. It reads the original message and the "ERR_MSG" text from
 * the bundle, passes both to the base class's onRecallMessageResponse, and then deletes that
 * message from the shared cache.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseRecallMsgNotificationProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;

/**
 * 撤回消息回包处理器
 *
 */
public class RecallMessageResponseProcessor extends BaseRecallMsgNotificationProcessor {

    public RecallMessageResponseProcessor(Context context, ICacheOperator cache, int notificationType) {
        super(context, cache, notificationType);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle data) {
        if (null == data) {
            return;
        }

        IMessage oldMsg = getOriginMessage(data);
        // getString returns null when "ERR_MSG" is absent, and that null is passed on as is.
        String errMsg = data.getString("ERR_MSG");
        onRecallMessageResponse(oldMsg, errMsg);
        mCache.delCacheMessage(oldMsg);
    }
}
