/*
 * Computes the MD5 hash of a file and returns it as a lowercase hex string.
 */
package com.nd.android.sdp.dm.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public MD5Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the file in 1024-byte chunks until read returns -1, adding only the bytes actually
     * read. The 16-byte digest becomes 32 hex characters. The stream is closed in finally,
     * including when reading throws.
     */
    public static String getFileMd5(String filePath) throws NoSuchAlgorithmException, IOException {
        int readed = 0;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);

            byte[] buff = new byte[1024];
            MessageDigest md = MessageDigest.getInstance("MD5");

            while (readed != -1) {
                readed = fis.read(buff);
                if (readed > 0) {
                    md.update(buff, 0, readed);
                }
            }

            byte[] re = md.digest();

            return toHex(re);
        } finally {
            IoUtils.closeQuietly(fis);
        }
    }


    private static String toHex(byte[] data) {
        String hex = "";
        int len = data.length;
        for (int i = 0; i < len; i++) {
            // Adding 0x100 forces three hex digits, and substring drops the leading 1, which keeps
            // the zero padding. For example, byte 0x0a gives 266, then "10a", then "0a".
            hex += Integer.toString((data[i] & 0xff) + 0x100, 16).substring(1);
        }
        return hex.toLowerCase();
    }
}
