/*
 * Six constants naming value kinds: zero, null, any, empty, and the two booleans.
 */
package com.nd.sdp.android.unclemock.annotations.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum ValueType {
    ZERO, NULL, ANY, EMPTY, TRUE, FALSE;

    ValueType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
