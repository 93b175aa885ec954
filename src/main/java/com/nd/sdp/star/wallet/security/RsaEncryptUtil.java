package com.nd.sdp.star.wallet.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（PKCS#1 填充），数据按密钥长度分段加密后拼接。
 */
public final class RsaEncryptUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RsaEncryptUtil() {
    }

    /**
     * Encrypts the data with the Base64 (X.509) public key; data longer than one block is split
     * into blocks of the key size less the 11 bytes of padding.
     */
    public static byte[] encrypt(byte[] data, String base64PublicKey) throws Exception {
        byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Modulus length in bytes, rounded up; 2048 bits gives 256.
        int keyBytesLen = (((java.security.interfaces.RSAPublicKey) key).getModulus().bitLength() + 7) / 8;
        // PKCS#1 padding takes at least 11 bytes, so a 256-byte key carries 245 data bytes per
        // block.
        int block = keyBytesLen - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            // Each block yields keyBytesLen bytes. For example, 300 bytes become blocks of 245 and
            // 55, giving 512. Empty data gives an empty array.
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
