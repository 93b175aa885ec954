/*
 * Handles being kicked off by the server. sendNotification first clears the login info, marks the
 * shutdown as normal and stops IM in this process, and only then sends the KickOffByServer
 * notification through startService.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CrossProcConfig;
import com.nd.sdp.imapp.fix.Hack;

public class KickOffByServer extends BaseNotification {
    public KickOffByServer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendNotification() {

        // 释放LoginInfo
        mLoginInfoProvider.reset();

        // The normal-shutdown flag is set before stopIM, so the stop that follows is already
        // recorded as a normal one while it runs.
        CrossProcConfig.getInstance(TransportLayerFactory.getInstance().getAppContext()).setNormalShutdown(true);
        TransportLayerFactory.getInstance().getTransportManager().stopIM();

        Intent intent = genIntent();
        Bundle data = genBundle(NotificationCode.KickOffByServer);
        intent.putExtras(data);
        getContext().startService(intent);
    }
}
