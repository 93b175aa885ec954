/*
 * File helpers for incremental updates: a check that external storage is mounted and its root
 * writable, the installed package's path taken from the application info, and a chunked file copy
 * that can replace an existing target.
 */
package com.nd.sdp.android.increment;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 增量更新用到的文件工具
 */
public class PatchUtils {

    private PatchUtils() {
    }

    /**
     * 外部存储是否已挂载且可写
     */
    public static boolean isSdCanWrite() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File dir = Environment.getExternalStorageDirectory();
        return dir != null && dir.canWrite();
    }

    /**
     * 当前已安装的安装包路径，取不到时返回 null
     */
    public static String getInstalledApkPath(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            return null;
        }
        return context.getApplicationInfo().sourceDir;
    }

    /**
     * 复制文件；目标已存在且不覆盖时抛出 IOException
     */
    public static void copyFile(File src, File dst, boolean overwrite) throws IOException {
        // When overwriting, an existing target is deleted first. A refused overwrite or a failed
        // delete throws before src is opened.
        if (dst.exists()) {
            if (!overwrite) {
                throw new IOException(dst + " exists");
            }
            if (!dst.delete()) {
                throw new IOException("cannot replace " + dst);
            }
        }
        File parent = dst.getParentFile();
        // Missing parent directories are created, and a failed mkdirs throws.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // Copies in 64 KB chunks until read returns -1; both streams are closed even on failure,
        // out before in.
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
