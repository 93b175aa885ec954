/*
 * Handles a token rejected for its timestamp. On a background thread it asks the account client to
 * update the server time. If that succeeds and a current user exists, it restarts IM through
 * _IMManager. The bundle contents are ignored.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.sdk._IMManager;

public class TokenInvalidTimeStampProcessor extends BaseNotificationProcessor {

    public TokenInvalidTimeStampProcessor(Context context, int notificationType) {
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
                    // A false result from updateServerTime skips the restart entirely, as does a
                    // null current user.
                    if ( UCManager.getInstance().updateServerTime() ) {
                        if ( UCManager.getInstance().getCurrentUser() != null ) {
                            _IMManager.instance.startIM();
                        }
                    }
                } catch (AccountException e) {
                    // An AccountException is printed and swallowed, so this processor does not
                    // restart IM in that case.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
