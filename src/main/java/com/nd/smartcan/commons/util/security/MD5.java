package com.nd.smartcan.commons.util.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为32位小写十六进制
 */
public final class MD5 {

    private MD5() {
    }

    /**
     * MD5 of the UTF-8 bytes of the text; null for null text.
     */
    public static String getMD5(String source) {
        if (source == null) {
            return null;
        }
        try {
            return getMD5(source.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String getMD5(byte[] source) {
        if (source == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return SecurityUtil.toHexString(md.digest(source));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
