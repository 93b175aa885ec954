/*
 * Six comparison constants: equality, strict order, and the negated forms NOT_LESS, NOT_MORE and
 * NOT_EQUAL.
 */
package com.nd.sdp.android.unclemock.annotations.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum Operator {
    EQUAL, MORE, LESS, NOT_LESS, NOT_MORE, NOT_EQUAL;

    Operator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
