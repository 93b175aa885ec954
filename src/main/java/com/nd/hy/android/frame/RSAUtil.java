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
 * 公钥由应用设置（{@link #setPublicKey}），未设置时解密失败。
 */
public final class RSAUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static volatile String sPublicKey;

    private RSAUtil() {
    }

    /**
     * @param base64X509Key Base64 编码的 X.509 公钥
     */
    public static void setPublicKey(String base64X509Key) {
        sPublicKey = base64X509Key;
    }

    public static String decrypt(String cipherText) throws Exception {
        if (TextUtils.isEmpty(sPublicKey)) {
            throw new IllegalStateException("no RSA public key is configured");
        }
        if (TextUtils.isEmpty(cipherText)) {
            throw new IllegalArgumentException("empty cipher text");
        }
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(sPublicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] data = Base64.decode(cipherText, Base64.DEFAULT);
        // the cipher text is a sequence of blocks of the key's modulus length
        int block = ((RSAPublicKey) key).getModulus().bitLength() / 8;
        StringBuilder sb = new StringBuilder();
        for (int offset = 0; offset < data.length; offset += block) {
            int len = Math.min(block, data.length - offset);
            sb.append(new String(cipher.doFinal(data, offset, len), "UTF-8"));
        }
        return sb.toString();
    }
}
