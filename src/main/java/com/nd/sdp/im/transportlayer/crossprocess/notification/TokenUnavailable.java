/*
 * Token notification for an unavailable token. Unlike the other token classes shown, it also
 * overrides sendNotification and builds and sends the Intent itself.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class TokenUnavailable extends BaseTokenNotification
{
    public TokenUnavailable()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendNotification() {
        Intent intent = genIntent();
        // The bundle code is taken from getCode() rather than written out again, so the value is
        // defined in only one place.
        Bundle data = genBundle(getCode());
        intent.putExtras(data);
        getContext().startService(intent);
    }

    @Override
    protected int getCode()
    {
        return NotificationCode.TokenUnavailable;
    }
}
