/*
 * Empty class that If, ElseIf and Else use as the default for their exception() member.
 */
package com.nd.sdp.android.unclemock.annotations;

import com.nd.sdp.imapp.fix.Hack;

public class NONE {
    public NONE() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
