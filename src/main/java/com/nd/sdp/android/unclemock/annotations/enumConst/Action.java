/*
 * Enum of two action constants, RETURN_DEFAULT and ADD, with no fields.
 */
package com.nd.sdp.android.unclemock.annotations.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum Action {
    RETURN_DEFAULT, ADD;

    Action() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
