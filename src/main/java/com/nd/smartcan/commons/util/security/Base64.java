package com.nd.smartcan.commons.util.security;

/**
 * Base64（标准字母表，无换行）
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Decodes standard Base64; line breaks are allowed.
     */
    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
