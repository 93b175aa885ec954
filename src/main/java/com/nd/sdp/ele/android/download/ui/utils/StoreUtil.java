package com.nd.sdp.ele.android.download.ui.utils;

import android.os.Environment;
import android.os.StatFs;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.Locale;

/**
 * Free space of the storage that downloads go to.
 */
public class StoreUtil {

    public StoreUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Available bytes of external storage when it is mounted, else of the data partition.
     */
    public static long getAvailableSize() {
        // External storage is used only when it is mounted read-write. Read-only media fall back
        // to the data partition.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        try {
            StatFs stat = new StatFs(dir.getPath());
            // For example, 131072 available blocks × 4096 bytes = 536870912 bytes, which formats
            // as "512.0MB".
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            // A path that cannot be stat'ed reports 0, which shows as "0B".
            return 0;
        }
    }

    /**
     * The available size as text, e.g. "512.0MB" or "3.25GB".
     */
    public static String getAvailaleSizeFormat() {
        return formatSize(getAvailableSize());
    }

    /**
     * Binary units: 1536 gives "1.5KB", 1023 gives "1023B", and 3489660928 gives "3.25GB".
     */
    private static String formatSize(long size) {
        final double kb = 1024;
        final double mb = kb * 1024;
        final double gb = mb * 1024;
        if (size >= gb) {
            return String.format(Locale.US, "%.2fGB", size / gb);
        } else if (size >= mb) {
            return String.format(Locale.US, "%.1fMB", size / mb);
        } else if (size >= kb) {
            return String.format(Locale.US, "%.1fKB", size / kb);
        }
        return size + "B";
    }
}
