/*
 * Handles a token-unavailable notification by waiting one second on a new background thread and
 * then calling startIM on the shared _IMManager, without reading the bundle or checking for a
 * logged-in user.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.sdk._IMManager;

public class TokenUnavailableProcessor extends BaseNotificationProcessor {

    public TokenUnavailableProcessor(Context context, int notificationType) {
        super(context, notificationType);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle data) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A 1000 ms pause comes before the restart; since one catch covers both calls,
                    // an interruption during the sleep skips startIM.
                    Thread.sleep(1000);
                    _IMManager.instance.startIM();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
