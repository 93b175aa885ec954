/*
 * Handles the message-delivered notification exactly as GroupReceiptSummaryProcessor does, adding
 * only a constructor.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 返回通知
 */
public class MessageDeliveredNotifyProcessor extends GroupReceiptSummaryProcessor {
    public MessageDeliveredNotifyProcessor(Context context, int notificationId) {
        super(context, notificationId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
