/*
 * Negative integer codes that identify payment error cases.
 */
package com.nd.paysdk.model;

import com.nd.sdp.imapp.fix.Hack;

public class ErrorCode {
    public static final int DATA_ERROR = -1;

    public static final int NOT_INSTALL_WX = -7;

    public static final int PAYMENT_NOT_SUPPORTED = -8;

    public ErrorCode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
