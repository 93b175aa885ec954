/*
 * Computes a file's MD5 by feeding 64 KB reads into MessageDigest and renders the 16 bytes as 32
 * lowercase hex characters. Failures are never thrown: a null, missing or non-regular file, an
 * unavailable algorithm or a read error each yields an empty string, and the last two are also
 * logged.
 */
package com.nd.smartcan.content.base.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件的MD5（32位小写十六进制），内容服务用它做秒传和校验
 */
public class Md5 {

    private static final String TAG = "Md5";
    private static final int BUFFER_SIZE = 64 * 1024;

    public Md5() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return 文件的MD5；文件不存在或读取失败时为空串
     */
    public static String getFileMD5(File file) {
        // Directories and missing paths return empty without a log entry, so by the result alone
        // callers cannot tell them from read failures.
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "getFileMD5:" + e.getMessage());
            return "";
        } catch (IOException e) {
            Logger.e(TAG, "getFileMD5:" + e.getMessage());
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble first; masking with 0xf undoes sign extension, so byte -1 gives "ff",
            // and forDigit yields lowercase letters.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
