/*
 * Builds a task key by joining direction, remote URL and local path with "|". It hashes that
 * string with MD5 and writes the 16 digest bytes as 32 lowercase hex characters.
 */
package com.nd.smartcan.datatransfer.assist.keying;

import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 由远程地址、本地路径和方向算出MD5，作为任务标识；同样的三者总得到同样的标识
 */
public class DefaultKeyGenerator implements IKeyGenerator {

    public DefaultKeyGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String generate(String remoteUrl, String localFilePath, boolean isDownFile) {
        // Example: a download of URL u to path p hashes "down|u|p". A null part appears as the
        // text "null".
        String source = (isDownFile ? "down" : "up") + "|" + remoteUrl + "|" + localFilePath;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Each byte yields two hex digits, high nibble first. Masking with 0xf drops the
                // sign extension that negative bytes get from the shift.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback is the decimal String.hashCode, which is shorter than the hex digest
            // and more likely to collide.
            return String.valueOf(source.hashCode());
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(source.hashCode());
        }
    }
}
