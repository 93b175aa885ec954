/*
 * Handles a failed-recall notification. It recovers the original message from the bundle through
 * the base class's getOriginMessage and reports it with the fixed text
 * "IMCORE/DISP_RECALL_MSG_FAILED" through onRecallMessageResponse. It then removes the message
 * from the shared message cache.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseRecallMsgNotificationProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;

public class RecallMessageFailedProcessor extends BaseRecallMsgNotificationProcessor {

    public RecallMessageFailedProcessor(Context context, ICacheOperator cache, int notificationType) {
        super(context, cache, notificationType);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle data) {
        IMessage msg = getOriginMessage(data);
        if (msg != null) {
            onRecallMessageFailed(msg);
            // The cache entry is dropped only when a message was found; a null result leaves the
            // cache untouched.
            mCache.delCacheMessage(msg);
        }
    }

    public void onRecallMessageFailed(IMessage msg) {
        onRecallMessageResponse(msg, "IMCORE/DISP_RECALL_MSG_FAILED");
    }
}
