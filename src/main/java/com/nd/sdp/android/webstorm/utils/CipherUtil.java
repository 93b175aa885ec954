/*
 * Encrypts and decrypts strings with single DES in ECB mode with PKCS5 padding, encoding the
 * ciphertext as Base64 without line breaks. Both public methods build a fresh Cipher through
 * cipher() and catch every exception, returning an empty string. So callers cannot tell a failure
 * from empty input.
 */
package com.nd.sdp.android.webstorm.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密，密文用 Base64 表示
 */
public final class CipherUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private CipherUtil() {
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // DESKeySpec uses the first 8 bytes of the key's UTF-8 form; a key shorter than 8 bytes or
        // a null key throws, and the callers turn that into "".
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, secretKey);
        return cipher;
    }

    /**
     * @return Base64 密文；明文为空或加密失败时返回 ""
     */
    public static String desEncrypt(String plain, String key) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(UTF_8));
            // NO_WRAP keeps the Base64 on one line, and desDecrypt decodes with the same flag; a
            // 5-byte plain text pads to one 8-byte block, which is 12 Base64 characters.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return 明文；密文为空或解密失败时返回 ""
     */
    public static String desDecrypt(String encrypted, String key) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            // The decrypted bytes are read as UTF-8, matching the encoding desEncrypt used.
            return new String(data, UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
