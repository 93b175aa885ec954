/*
 * Decrypts a Base64 cipher text block by block, using an RSA public key read from a system
 * property, and joins the plain text decoded as UTF-8. A missing key or empty input throws before
 * any cryptographic work starts.
 */
package com.nd.hy.android.frame;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 解密服务端下发的项目密钥（Base64 密文，用公钥解密，RSA/ECB/PKCS1Padding）。
 * 公钥是发送密钥的服务的公钥，由设置 {@link #SETTING} 给出（启动时设好，如本地后端的），未设置时解密失败。
 */
public final class RSAUtil {

    /** 设置（系统属性）：Base64 编码的 X.509 公钥 */
    public static final String SETTING = "app.projectkey";

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RSAUtil() {
    }

    public static String decrypt(String cipherText) throws Exception {
        String publicKey = System.getProperty(SETTING);
        if (TextUtils.isEmpty(publicKey)) {
            throw new IllegalStateException("no RSA public key is configured");
        }
        if (TextUtils.isEmpty(cipherText)) {
            throw new IllegalArgumentException("empty cipher text");
        }
        // The property holds a Base64 X.509 encoded key; a malformed value makes generatePublic
        // throw.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] data = Base64.decode(cipherText, Base64.DEFAULT);
        // the cipher text is a sequence of blocks of the key's modulus length
        int block = ((RSAPublicKey) key).getModulus().bitLength() / 8;
        StringBuilder sb = new StringBuilder();
        // Each block is decrypted on its own. For example, a 2048-bit key gives 256-byte blocks,
        // so 512 decoded bytes take two doFinal calls whose strings are appended in order. A
        // shorter last block is passed as it is.
        for (int offset = 0; offset < data.length; offset += block) {
            int len = Math.min(block, data.length - offset);
            sb.append(new String(cipher.doFinal(data, offset, len), "UTF-8"));
        }
        return sb.toString();
    }
}
