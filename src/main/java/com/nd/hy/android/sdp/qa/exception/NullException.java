/*
 * A checked exception with only a no-argument constructor, so it carries no message and no cause.
 */
package com.nd.hy.android.sdp.qa.exception;

import com.nd.sdp.imapp.fix.Hack;

public class NullException extends Exception {

    public NullException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
