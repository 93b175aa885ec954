/*
 * Base64-encodes bytes into a single line with no line breaks.
 */
package com.nd.sdp.star.wallet.utils;

import android.util.Base64;

/**
 * Base64 编码（不换行）。
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
