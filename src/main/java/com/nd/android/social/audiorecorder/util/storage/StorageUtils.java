/*
 * Picks a per-app cache directory, creating it if needed, and deletes single files or whole
 * directory trees.
 */
package com.nd.android.social.audiorecorder.util.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储目录与删除
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** 应用自己的缓存目录：外部存储可用时在外部，否则在内部 */
    public static File getIndividualCacheDirectory(Context context) {
        File dir = null;
        // External cache is tried only while storage is mounted; getExternalCacheDir can still
        // return null, which falls through to the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The directory is created if absent; the result of mkdirs is not checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 删除文件或整个目录 */
    public static boolean delete(String path) {
        // A null path returns false.
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty directory. Their results are
        // ignored, so the return value says only whether the top entry was removed.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
