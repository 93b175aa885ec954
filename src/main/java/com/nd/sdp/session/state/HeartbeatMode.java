/*
 * Selects which traffic direction idle checks watch; None disables the periodic heartbeat task.
 */
package com.nd.sdp.session.state;

import com.nd.sdp.imapp.fix.Hack;

public enum HeartbeatMode {
    None(0), Recv(1), Send(2), Both(3);

    private int code;

    HeartbeatMode(int code) {
        this.code = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
