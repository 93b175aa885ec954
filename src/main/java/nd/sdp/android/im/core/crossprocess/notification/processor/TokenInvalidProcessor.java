/*
 * Handles an invalid-token notification by stopping IM through the shared _IMManager on a newly
 * started thread, so procNotification returns at once; the bundle is not read and nothing here
 * starts IM again.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.sdk._IMManager;

public class TokenInvalidProcessor extends BaseNotificationProcessor{

    public TokenInvalidProcessor(Context context, int notificationType) {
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
                _IMManager.instance.stopIM();
            }
        }).start();
    }
}
