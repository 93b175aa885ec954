/*
 * Log levels that UcSupportClient maps onto turning error export on or off.
 */
package com.nd.sdp.android.uc.client.log;

import com.nd.sdp.imapp.fix.Hack;

public enum  HttpLogLevel {
    ALL,
    ONLY_ERROR;

    HttpLogLevel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
