/*
 * Responds to an expired-token notification by refreshing the account token on a new background
 * thread. When the refresh reports success and a current user still exists, it starts IM again
 * through _IMManager. The bundle is not read.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.sdk._IMManager;

public class TokenExpiredProcessor extends BaseNotificationProcessor {

    public TokenExpiredProcessor(Context context, int notificationType) {
        super(context, notificationType);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle data) {

        // The refresh and restart run on their own thread, so procNotification returns at once
        // instead of waiting for the account client.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if ( UCManager.getInstance().refreshToken() ) {
                        if ( UCManager.getInstance().getCurrentUser() != null ) {
                            _IMManager.instance.startIM();
                        }
                    }
                } catch (AccountException e) {
                    // An AccountException from the refresh is only printed; IM is then not
                    // restarted here and nothing is retried.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
