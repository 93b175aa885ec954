/*
 * Maps an HTTP method name, matched without regard to case, to the integer code the UC client
 * expects for that method.
 */
package com.nd.sdp.rn.common.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取到 method 后统一大写后再进行转换
 */
public class UcMethodConverter {

    public UcMethodConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 解析传入的method,转换为UC要求的相应UCMethod, 无法识别时返回 0
     */
    public static int convertToUcMethod(String method) {
        // Upper-casing first lets "post" and "Post" both reach the POST case; a null method throws
        // NullPointerException here.
        String finalMethod = method.toUpperCase();
        // Starts at 0, so an unknown name such as "PATCH" yields the same 0 as GET.
        int ucType = 0;
        switch (finalMethod) {
            case "DEPRECATED_GET_OR_POST":
                ucType = -1;
                break;
            case "GET":
                ucType = 0;
                break;
            case "POST":
                ucType = 1;
                break;
            case "PUT":
                ucType = 2;
                break;
            case "DELETE":
                ucType = 3;
                break;
            case "HEAD":
                ucType = 4;
                break;
            case "OPTIONS":
                ucType = 5;
                break;
            case "TRACE":
                ucType = 6;
                break;
            default:
                break;
        }
        return ucType;
    }
}
