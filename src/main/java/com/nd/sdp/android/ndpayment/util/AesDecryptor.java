/*
 * Decrypts Base64 text with AES in ECB mode and PKCS7 padding through the Bouncy Castle provider,
 * using a 128-bit key cut from the SHA-256 digest of a passphrase. decryptAes registers the
 * provider, builds the key through buildAesKey and deriveKeyBytes, and returns the plaintext as a
 * string. buildKeyFragment separately assembles a string from the two character tables and is not
 * called inside this class.
 */
package com.nd.sdp.android.ndpayment.util;

import android.util.Base64;

import com.nd.sdp.imapp.fix.Hack;

import java.security.Key;
import java.security.MessageDigest;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AesDecryptor {

    /**
     * Lookup tables read only by buildKeyFragment; their order decides its output.
     */
    private static char []   hexChars             = {'a', 'b', 'c', 'd', 'e', 'f'};
    private static String [] decimalDigits        = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Security.addProvider returns -1 and changes nothing when a provider of the same name is
     * already installed, so repeated calls leave one BC provider. It must run before
     * Cipher.getInstance asks for "BC". Bad Base64, a wrong key or damaged data surface as
     * exceptions thrown to the caller; a wrong key typically fails the padding check in doFinal.
     * The plaintext bytes are decoded with the platform default charset.
     */
    public static String decryptAes(String encryptedValue, String keyValue) throws Exception {
        Security.addProvider(new BouncyCastleProvider());

        Key    key       = buildAesKey(keyValue);
        Cipher c         = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
        c.init(Cipher.DECRYPT_MODE, key);

        byte[] decordedValue = Base64.decode(encryptedValue, Base64.DEFAULT);
        byte[] decValue      = c.doFinal(decordedValue);
        String decryptedValue = new String(decValue);
        return decryptedValue;
    }

    private static Key buildAesKey(String keyString) throws Exception {
        byte[] keyArray = deriveKeyBytes(keyString);
        // The key length of 16 bytes, not the algorithm string, is what makes this AES-128.
        Key    key      = new SecretKeySpec(keyArray, "AES/ECB/PKCS7Padding");
        return key;
    }

    /** First 16 bytes of the SHA-256 digest of the key string. */
    private static byte[] deriveKeyBytes(String keyString) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");

        // UTF-8 is fixed so the key does not depend on the device's default charset. The digest is
        // always 32 bytes, so copying indices 0 to 15 cannot run past its end.
        md.update(keyString.getBytes("UTF-8"));

        byte[] digest = md.digest();

        byte[] keyArray = new byte[16];
        for (int i = 0; i < 16; i++) {
            keyArray[i] = digest[i];
        }
        return keyArray;
    }

    /**
     * Appends text for each index from 0 to keyLen-1 that has a case: 0, 1, 3, 4, 6, 7, 8, 10, 11,
     * 12, 14 and 15. Indices 2, 5, 9, 13 and any above 15 add nothing. So any keyLen above 16
     * gives the same string as 16, and zero or a negative value gives an empty string. Every table
     * index used in these cases stays within its array.
     */
    public static String buildKeyFragment(int keyLen) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < keyLen; ++i) {
            switch (i) {
                case 0:
                    buf.append(decimalDigits[0 + 7]).append(decimalDigits[i + 1]);
                    break;
                case 1:
                    buf.append(decimalDigits[i + 3])
                            .append(decimalDigits[i + 8])
                            .append(hexChars[i - 1])
                            .append(decimalDigits[i + 4]);
                    break;
                case 3:
                    buf.append(hexChars[i + 2]).append(decimalDigits[i + 3]);
                    break;
                case 4:
                    buf.append(hexChars[i])
                            .append(decimalDigits[i + 1])
                            .append(hexChars[i - 3])
                            .append(decimalDigits[i + 4]);
                    break;
                case 6:
                    buf.append(decimalDigits[i - 5])
                            .append(decimalDigits[i - 1]);
                    break;
                case 7:
                    buf.append(decimalDigits[i - 5])
                            .append(decimalDigits[i - 1]);
                    break;
                case 8:
                    buf.append(decimalDigits[i - 8])
                            .append(decimalDigits[i - 5])
                            .append(decimalDigits[i])
                            .append(hexChars[i - 8]);
                    break;
                case 10:
                    buf.append(decimalDigits[i -3])
                            .append(decimalDigits[i -8]);
                    break;
                case 11:
                    buf.append(decimalDigits[i -4])
                            .append(decimalDigits[i -6]);
                    break;
                case 12:
                    buf.append(decimalDigits[i -11])
                            .append(hexChars[i -11])
                            .append(hexChars[i -12])
                            .append(decimalDigits[i -7]);
                    break;
                case 14:
                    buf.append(decimalDigits[i -5])
                            .append(decimalDigits[i -10]);
                    break;
                case 15:
                    buf.append(decimalDigits[i -10])
                            .append(decimalDigits[i -13]);
                    break;
            }
        }

        return buf.toString();
    }
}
