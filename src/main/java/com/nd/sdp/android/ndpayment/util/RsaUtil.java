/*
 * Encrypts bytes with an RSA public key given as Base64 X.509 data, using PKCS#1 v1.5 padding.
 * Input longer than one RSA block is split into chunks, each chunk is encrypted separately, and
 * the results are joined. Any key or cipher failure is thrown to the caller.
 */
package com.nd.sdp.android.ndpayment.util;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a public key given in Base64 (X.509), in blocks the key size allows.
 */
public class RsaUtil {

    private static final String ALGORITHM = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        byte[] keyBytes = Base64Util.decode(publicKey);
        PublicKey key = KeyFactory.getInstance(ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding takes 11 bytes of each block, so a 2048-bit key allows 256 - 11 =
        // 245 input bytes per block.
        int blockSize = ((java.security.interfaces.RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk yields a full modulus-sized block. With a 2048-bit key, 500 bytes become 3
        // blocks, 768 bytes in all. Empty input gives an empty array.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            int length = Math.min(blockSize, data.length - offset);
            out.write(cipher.doFinal(data, offset, length));
        }
        return out.toByteArray();
    }
}
