/*
 * Shares one public static int counter, starting at 0, across the whole process.
 */
package com.nd.sdp.android.ndpayment.util;

import com.nd.sdp.imapp.fix.Hack;

public class GlobalCounter {
    public static int counter = 0;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
