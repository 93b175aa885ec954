/*
 * Turns a byte array into lower-case hex text, two characters per byte with the high nibble first;
 * a null array gives null.
 */
package com.nd.android.sdp.netdisk.sdk.common.util;

/**
 * Lower-case hexadecimal text of bytes.
 */
public final class HexUtils {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtils() {
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask is needed because bytes are signed: -1 shifted right stays -1, and & 0x0f
            // turns it into 15, so 0xff becomes "ff".
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
