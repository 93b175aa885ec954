package com.nd.hy.android.commons.util.code;

import android.util.Base64;

import java.nio.charset.Charset;

public final class Base64Coder {

    private Base64Coder() {
    }

    /**
     * URL- and file-name-safe Base64 of the UTF-8 bytes, without padding or line breaks.
     */
    public static String encodeString(String s) {
        // The same three flags must be used to decode. Without padding, 2 input bytes encode to 3
        // characters instead of 4.
        return Base64.encodeToString(s.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String decodeString(String s) {
        return new String(Base64.decode(s, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                Charset.forName("UTF-8"));
    }
}
