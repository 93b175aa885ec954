/*
 * Chooses and creates the app's storage directory in init and hands it out through getRootDir.
 * getRootDir returns null until init has run.
 */
package com.nd.hy.android.share.util.sdcard;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用在外部存储上的目录：init 时确定并创建，外部存储不可用时用应用私有目录
 */
public final class SdCardUtil {

    private static File sRootDir;

    private SdCardUtil() {
    }

    /**
     * @param dirName 目录名，如 eLearning
     */
    public static synchronized void init(Context context, String dirName) {
        File base = null;
        // Uses the app's external files directory only when storage is mounted. It falls back to
        // internal files when storage is not mounted or getExternalFilesDir returns null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, dirName);
        if (!dir.exists()) {
            // mkdirs also creates any missing parents, so dirName may hold several levels.
            dir.mkdirs();
        }
        sRootDir = dir;
    }

    public static File getRootDir() {
        return sRootDir;
    }
}
