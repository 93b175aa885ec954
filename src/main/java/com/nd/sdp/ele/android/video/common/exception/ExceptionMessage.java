/*
 * Turns a Throwable into stack-trace text for reports, capped in length.
 */
package com.nd.sdp.ele.android.video.common.exception;

import com.nd.sdp.imapp.fix.Hack;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionMessage {

    public ExceptionMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The exception's stack trace as text, cut to at most maxLength characters; "" for null.
     */
    public static String getDetail(Throwable throwable, int maxLength) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        String detail = writer.toString();
        // A negative maxLength means no cap; e.g. a 500-character trace with maxLength 200 keeps
        // its first 200 characters, and with maxLength -1 all 500.
        return maxLength >= 0 && detail.length() > maxLength ? detail.substring(0, maxLength) : detail;
    }
}
