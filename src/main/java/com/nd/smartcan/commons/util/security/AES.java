package com.nd.smartcan.commons.util.security;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding。128 位密钥取自密钥文本 UTF-8 字节的 MD5，所以任意长度的密钥文本都可用。
 */
public final class AES {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AES() {
    }

    public static byte[] encrypt(String key, String data) throws SecurityException {
        try {
            return encrypt(key, data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new SecurityException("encrypt failed", e);
        }
    }

    public static byte[] encrypt(String key, byte[] data) throws SecurityException {
        return run(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decrypt(String key, byte[] data) throws SecurityException {
        return run(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] run(int mode, String key, byte[] data) throws SecurityException {
        if (key == null || data == null) {
            throw new SecurityException("key and data must not be null", null);
        }
        try {
            byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(raw, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new SecurityException(e.getMessage(), e);
        } catch (UnsupportedEncodingException e) {
            throw new SecurityException(e.getMessage(), e);
        }
    }
}
