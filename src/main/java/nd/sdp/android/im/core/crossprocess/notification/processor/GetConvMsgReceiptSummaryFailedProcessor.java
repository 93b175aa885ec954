/*
 * Handles the failure notification for a conversation message receipt summary request;
 * procNotification ignores its bundle and does nothing.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;

public class GetConvMsgReceiptSummaryFailedProcessor extends BaseNotificationProcessor {

    public GetConvMsgReceiptSummaryFailedProcessor(Context context, int notificationId) {
        super(context, notificationId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle intent) {
    }

}
