/*
 * Resolves, and creates when needed, a per-tag working directory for the homework module.
 */
package com.nd.android.homework.utils;

import android.content.Context;

import java.io.File;

/**
 * 作业组件的文件目录
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 应用文件目录下 homework/{tag} 的路径，目录不存在时创建
     */
    public static String getFilesDirWithTag(Context context, String tag) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(new File(base, "homework"), tag);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
