/*
 * Encrypts data with AES using a key built from a plain string, and adds string helpers that wrap
 * the result in Base64. buildKey turns the string into a key, and encrypt and decrypt each run a
 * fresh AES/ECB/PKCS5Padding cipher with it. encryptString and decryptString add the text and
 * Base64 steps around those calls and turn any error into an empty result. A value decrypts only
 * with the same key string that encrypted it.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    // 使用相同key 加密和解密
    private static SecretKeySpec buildKey(String key) {
        // Pads the key with NUL characters up to 32 characters, so "abc" gains 29 of them, while
        // longer keys are kept whole; the padding counts characters, and the bytes from getBytes
        // must come to 16, 24 or 32 or cipher.init rejects the key.
        StringBuffer sb = new StringBuffer();
        sb.append(key);
        // key to 256bit
        int len = key.length();
        if (len < 32) {
            for (int i = 0; i < 32 - len; i++) {
                sb.append('\0');
            }
        }
        String keytext = sb.toString();
        byte[] keyByteArray = keytext.getBytes();
        // 生成密钥
        return new SecretKeySpec(keyByteArray, "AES");
    }

    public static byte[] encrypt(byte[] orgData, String key)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 密钥
        SecretKeySpec keySpec = buildKey(key);
        // 生成Cipher对象,指定其支持的AES算法
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // 初始化 Cipher 对象,设置为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);

        // PKCS5 padding always adds bytes, rounding up to the next multiple of 16: 20 bytes become
        // 32, and 16 bytes also become 32.
        byte[] encData = cipher.doFinal(orgData);

        return encData;
    }

    public static byte[] decrypt(byte[] encData, int start, int length, String key)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 密钥
        SecretKeySpec keySpec = buildKey(key);
        // Cipher对象解密
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);

        // Only encData[start, start+length) is decrypted; that length must be a multiple of 16 and
        // the padding must check out, or doFinal throws.
        byte[] decData = cipher.doFinal(encData, start, length);

        return decData;
    }

    // key为空时原样返回
    public static String encryptString(String orignStr, String key) {
        String res = "";
        if (!TextUtils.isEmpty(orignStr)) {
            res = orignStr;
            if (!TextUtils.isEmpty(key)) {
                try {
                    byte[] encData = AesCrypto.encrypt(orignStr.getBytes(), key);
                    res = Base64.encodeToString(encData, Base64.NO_WRAP);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, such as a key length AES rejects, yields an empty string, not
                    // the original text.
                    res = "";
                }
            }
        }
        return res;
    }

    // key为空时原样返回
    public static String decryptString(String encodeStr, String key) {
        String res = "";
        if (!TextUtils.isEmpty(encodeStr)) {
            res = encodeStr;
            if (!TextUtils.isEmpty(key)) {
                try {
                    // Bad Base64, a wrong key or broken padding all land in the catch and give an
                    // empty string.
                    byte[] encData = Base64.decode(encodeStr, Base64.NO_WRAP);
                    byte[] decData = AesCrypto.decrypt(encData, 0, encData.length, key);
                    res = new String(decData);
                } catch (Exception e) {
                    e.printStackTrace();
                    res = "";
                }
            }
        }
        return res;
    }

}
