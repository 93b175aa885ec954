/*
 * Connection lifecycle states, each paired with a fixed integer code.
 */
package com.nd.sdp.session.state;

import com.nd.sdp.imapp.fix.Hack;

public enum ConnectionState {
    Connected(1),
    Connecting(2),
    Disconnected(3);

    private int code;

    ConnectionState(int code) {
        this.code = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
