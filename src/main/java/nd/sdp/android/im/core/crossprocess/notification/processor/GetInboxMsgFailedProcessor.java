/*
 * On the notification that fetching inbox messages failed, tells MessageCompleteManager that
 * message completion has finished, so the completion run stops instead of waiting for a response.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;

public class GetInboxMsgFailedProcessor extends BaseNotificationProcessor {

    public GetInboxMsgFailedProcessor(Context context, int notificationId) {
        super(context, notificationId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle intent) {
        // A null bundle skips the finish call.
        if (intent == null) {
            return;
        }
        MessageCompleteManager.INSTANCE.notifyCompleteFinished();
    }

}
