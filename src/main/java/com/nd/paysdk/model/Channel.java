/*
 * Constant string identifiers for the supported payment channels.
 */
package com.nd.paysdk.model;

import com.nd.sdp.imapp.fix.Hack;

public class Channel {
    public static final String WX = "wx";

    public static final String ALIPAY = "alipay";

    public static final String UNION_PAY = "upacp_app";

    public static final String PAYPAL = "paypal_sdk";

    public Channel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
