/*
 * On a server kick-off notification, calls MessageDispatcher's onForceOffLine; the bundle is never
 * read, so even a null bundle triggers it.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.MessageDispatcher;

public class KickOffByServerProcessor extends BaseNotificationProcessor {
    public KickOffByServerProcessor(Context context, int notificationId) {
        super(context, notificationId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle intent) {
        MessageDispatcher.instance.onForceOffLine();
    }
}
