/*
 * Holds three private string codes for why a member leaves a chat room: removed by an admin, by
 * themselves, or because the room was destroyed.
 */
package com.nd.sdp.im.transportlayer.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public class CRKickedReason {
    private static final String KICKED_BY_ADMIN = "IMCORE/CR_KICKED_BY_ADMIN";
    private static final String KICKED_BY_SELF = "IMCORE/CR_KICKED_BY_SELF";
    private static final String KICKED_AS_CHATROOM_DESTROYED = "IMCORE/CR_KICKED_AS_CHATROOM_DESTROYED";

    public CRKickedReason() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
