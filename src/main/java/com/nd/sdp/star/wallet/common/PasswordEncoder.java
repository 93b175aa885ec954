/*
 * Hashes the given text to an MD5 hex string; null is hashed as the empty string.
 */
package com.nd.sdp.star.wallet.common;

import com.nd.smartcan.commons.util.security.MD5;

/**
 * 支付密码在本机的摘要：调用方把用户 id 和六位密码拼在一起传入，得到 MD5（十六进制），明文不外传。
 */
public final class PasswordEncoder {

    private PasswordEncoder() {
    }

    public static String encode(String text) {
        return MD5.getMD5(text == null ? "" : text);
    }
}
