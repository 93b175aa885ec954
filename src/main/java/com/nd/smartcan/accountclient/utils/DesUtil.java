/*
 * Runs DES/ECB/PKCS5Padding over session-keyed login and registration strings, carrying ciphertext
 * as single-line Base64. encrypt and decrypt pass every JCA exception up to the caller.
 * encryptNoException wraps encrypt and falls back to returning the plaintext.
 */
package com.nd.smartcan.accountclient.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 用会话密钥(session_key)对登录、注册数据做DES加解密。
 * 算法 DES/ECB/PKCS5Padding，密钥取 session_key 的UTF-8字节前8位，密文以Base64(无换行)表示。
 */
public final class DesUtil {
    private static final String TAG = "DesUtil";
    private static final String ALGORITHM = "DES";
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private DesUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static SecretKey toKey(String key)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        // DESKeySpec reads only the first 8 bytes of the UTF-8 key and throws InvalidKeyException
        // when fewer are present; a null key fails in getBytes with NullPointerException.
        DESKeySpec spec = new DESKeySpec(key.getBytes(UTF8));
        return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec);
    }

    /**
     * 加密
     *
     * @param key  会话密钥，至少8个字节
     * @param data 明文，为空时原样返回
     * @return Base64密文
     */
    public static String encrypt(String key, String data)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        // Each call gets its own Cipher, so calls share no cipher state.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, toKey(key));
        // PKCS5 padding always adds 1 to 8 bytes: 5 plaintext bytes become 8 cipher bytes (12
        // Base64 characters), and 8 bytes become 16 (24 characters).
        return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF8)), Base64.NO_WRAP);
    }

    /**
     * 解密
     *
     * @param key  会话密钥
     * @param data Base64密文，为空时原样返回
     * @return 明文
     */
    public static String decrypt(String key, String data)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, toKey(key));
        // A malformed Base64 string makes Base64.decode throw IllegalArgumentException, which is
        // not among the declared exceptions; the plaintext is decoded as UTF-8 to mirror encrypt.
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), UTF8);
    }

    /**
     * 加密，密钥为空或加密失败时返回原文
     */
    public static String encryptNoException(String key, String data) {
        // Checked here because toKey would otherwise fail on an empty or null key; a short key
        // such as "abc" (3 bytes) still reaches toKey, throws InvalidKeyException, and the
        // plaintext comes back unchanged.
        if (TextUtils.isEmpty(key)) {
            return data;
        }
        try {
            return encrypt(key, data);
        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException
                | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
            Logger.w(TAG, "encryptNoException:" + e.getMessage());
            return data;
        }
    }
}
