/*
 * Announces a successful login to the other process, passing along the point ID and server time
 * given to the constructor as longs under POINT_ID and SERVER_TIME.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 登录成功
 *
 */
public class LoginSuccess extends BaseNotification {

    private long mPointID;
    /**
     * Sent exactly as received; no conversion to local time is done before the bundle is built.
     */
    private long mServerTime;

    /**
     * Constructor.
     */
    public LoginSuccess(long pointID, long serverTime) {
        super();
        mPointID = pointID;
        mServerTime = serverTime;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendNotification() {
        Intent intent = genIntent();

        Bundle data = genBundle(NotificationCode.LoginSuccess);
        data.putLong("POINT_ID", mPointID);
        data.putLong("SERVER_TIME", mServerTime);
        intent.putExtras(data);
        getContext().startService(intent);
    }

}
