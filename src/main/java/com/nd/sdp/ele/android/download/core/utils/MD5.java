/*
 * Computes a file's MD5 digest as lower-case hex, reading it in 8 KB chunks so that a large file
 * never has to fit in memory.
 */
package com.nd.sdp.ele.android.download.core.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5 {

    public MD5() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lower-case hex MD5 of the file's content; null when the file cannot be read.
     */
    public static String getFileMd5(String path) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff turns the signed byte into 0..255 and %02x pads it, so byte -1 becomes
                // "ff" and 10 becomes "0a"; the 16-byte digest always gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, a missing file included, gives null rather than a partial hash.
            return null;
        } finally {
            IOUtils.silentlyClose(in);
        }
    }
}
