/*
 * Plain int codes for a message's send state: 0 while sending, 1 on success and 2 on failure.
 */
package com.nd.sdp.im.transportlayer.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public class IMMessageSendStatus
{
    public static final int SENDING = 0;

    public static final int SUCCESS = 1;

    public static final int FAIL = 2;

    public IMMessageSendStatus()
    {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
