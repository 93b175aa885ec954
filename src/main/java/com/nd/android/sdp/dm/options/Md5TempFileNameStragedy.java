package com.nd.android.sdp.dm.options;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names the temporary file of a download after the MD5 of its url, so that each url has its own
 * temporary file.
 */
public class Md5TempFileNameStragedy {

    public String getTempFileName(String url) {
        // A null url is hashed as the empty string.
        String text = url == null ? "" : url;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Adding 0x100 and dropping the first digit keeps a leading zero: byte 0x0a gives
                // "10a" and then "0a". The name is 32 lowercase hex digits.
                hex.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // If MD5 or UTF-8 is unavailable, the name falls back to the decimal hash code of the
            // url.
            return String.valueOf(text.hashCode());
        }
    }
}
