/*
 * Token notification for an expired token; it only supplies the TokenExpired code to
 * BaseTokenNotification through getCode.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import com.nd.sdp.imapp.fix.Hack;

public class TokenExpired extends BaseTokenNotification
{
    public TokenExpired()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getCode()
    {
        return NotificationCode.TokenExpired;
    }
}
