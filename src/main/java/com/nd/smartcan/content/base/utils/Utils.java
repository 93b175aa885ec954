/*
 * Percent-encodes a value for use in a URL through Android's Uri.encode, returning an empty string
 * for null.
 */
package com.nd.smartcan.content.base.utils;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;


/**
 * 内容服务请求的工具
 */
public class Utils {

    public Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 按UTF-8编码URL参数值（空格编为%20），null返回空串
     */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        return Uri.encode(value);
    }
}
