/*
 * Turns an HTTP method name into one of the integer constants declared here.
 */
package com.nd.sdp.android.uc.client.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Methods类型转换
 */
public class UcMethodConverter {
    public static final int DEPRECATED_GET_OR_POST = -1;
    /**
     * These values match MethodMapper's codes for the same names. PATCH has no constant here.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;

    public static final int HEAD = 4;
    public static final int OPTIONS = 5;
    public static final int TRACE = 6;

    public UcMethodConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int convertToUcMethod(String methodStr) {
        int method;
        // Matching is exact and case-sensitive, so "get" or "PATCH" fall to the default GET. A
        // null argument throws NullPointerException from the switch.
        switch (methodStr) {
            case "GET":
                method = GET;
                break;
            case "POST":
                method = POST;
                break;
            case "PUT":
                method = PUT;
                break;
            case "DELETE":
                method = DELETE;
                break;
            case "HEAD":
                method = HEAD;
                break;
            case "OPTIONS":
                method = OPTIONS;
                break;
            case "TRACE":
                method = TRACE;
                break;
            case "DEPRECATED_GET_OR_POST":
                // Only the literal name DEPRECATED_GET_OR_POST yields -1. Every unknown name
                // yields GET instead.
                method = DEPRECATED_GET_OR_POST;
                break;
            default:
                method = GET;

                break;
        }
        return method;
    }
}
