/*
 * Asks the other process to restart IM by sending an Intent whose bundle holds only the RestartIM
 * code and no other data.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class RestartIM extends BaseNotification {
    public RestartIM() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendNotification() {
        Intent intent = genIntent();
        Bundle data = genBundle(NotificationCode.RestartIM);
        intent.putExtras(data);
        getContext().startService(intent);
    }
}
