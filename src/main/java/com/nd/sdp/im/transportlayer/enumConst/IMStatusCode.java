/*
 * Holds the int 200, which marks a successful status code; the class carries nothing else.
 */
package com.nd.sdp.im.transportlayer.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public final class IMStatusCode {
public static final int SUCCESSSTATUSCODE = 200;

    public IMStatusCode() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
