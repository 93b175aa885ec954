package com.nd.hy.android.course.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple-DES encoding of the study progress reports: the key string's bytes are the key (its first
 * 24 bytes), ECB with PKCS5 padding, and the result is Base64 without line breaks.
 */
public final class DesUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private DesUtils() {
    }

    public static String encode(String data, String key) throws Exception {
        SecretKey secretKey = SecretKeyFactory.getInstance("DESede")
                .generateSecret(new DESedeKeySpec(key.getBytes(UTF_8)));
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        // NO_WRAP gives a single line with no newline characters.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
    }
}
