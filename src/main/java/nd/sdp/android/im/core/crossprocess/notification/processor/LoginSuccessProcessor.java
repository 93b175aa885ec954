/*
 * On a login success notification, stores the server time in IMSGlobalVariable as the work time
 * and in MessageCompleteManager as the login time, then starts a no-disturb sync through
 * NoDisturbManager.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

public class LoginSuccessProcessor extends BaseNotificationProcessor {
    public LoginSuccessProcessor(Context context, int notificationId) {
        super(context, notificationId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle intent) {
        if (intent == null) {
            return;
        }
        // Bundle.getLong returns 0 for a missing key, so a notification without SERVER_TIME stores
        // 0 as both times.
        long onlinePointId = intent.getLong("POINT_ID");
        long serverTime = intent.getLong("SERVER_TIME");
        onLoginSuccess(onlinePointId, serverTime);
    }

    public void onLoginSuccess(long onlinePointId, long serverTime){
        IMSGlobalVariable.getInstance().setCwrokTime(serverTime);
        MessageCompleteManager.INSTANCE.setLoginTime(serverTime);
        NoDisturbManager.INSTANCE.sync();
    }
}
