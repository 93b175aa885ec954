/*
 * Compresses a single file into a zip archive next to it, streaming the file through an 8 KB
 * buffer into one entry. Failure is reported as a null path and logged.
 */
package com.nd.hy.androd.cache.log.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩文件
 */
public final class ZipUtil {

    private static final String TAG = ZipUtil.class.getSimpleName();

    private ZipUtil() {
    }

    /**
     * 把文件压缩为同目录下的 “文件名.zip”，原文件保留
     *
     * @return 压缩文件路径，失败时为 null
     */
    public static String zip(String filePath) {
        File src = new File(filePath);
        // A directory or missing path returns null before anything is created.
        if (!src.isFile()) {
            return null;
        }
        // The archive path is the full file name plus ".zip", e.g. /x/log.txt becomes
        // /x/log.txt.zip, and FileOutputStream truncates any file already at that path.
        String zipPath = filePath + ".zip";
        ZipOutputStream out = null;
        InputStream in = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zipPath));
            // The entry holds only the base name, so unpacking gives log.txt with no directories.
            out.putNextEntry(new ZipEntry(src.getName()));
            in = new BufferedInputStream(new FileInputStream(src));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.closeEntry();
            return zipPath;
        } catch (IOException e) {
            Log.e(TAG, "zip " + filePath + " failed", e);
            // The partly written archive is removed so that a null result leaves no archive at
            // that path.
            new File(zipPath).delete();
            return null;
        } finally {
            // The input is closed before the output, and a failure while closing does not change
            // the value already chosen.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
