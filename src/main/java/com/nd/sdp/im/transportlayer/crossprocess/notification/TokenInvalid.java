/*
 * Token notification for an invalid token; it only supplies the TokenInvalid code to
 * BaseTokenNotification through getCode.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import com.nd.sdp.imapp.fix.Hack;

public class TokenInvalid extends BaseTokenNotification
{
    public TokenInvalid()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getCode()
    {
        return NotificationCode.TokenInvalid;
    }
}
