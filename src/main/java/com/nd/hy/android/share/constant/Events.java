/*
 * Holds the event name used to ask another component to encode a QR code.
 */
package com.nd.hy.android.share.constant;

import com.nd.sdp.imapp.fix.Hack;

public class Events {
    /**
     * 调用二维码编码组件的事件类型
     */
    public static final String QRCODE_ENCODE = "qrcode_encode";

    public Events() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
