package com.nd.android.sdp.module_file_explorer.utils;

import java.io.File;
import java.util.Locale;

/**
 * Reads folder entries for the file explorer and formats sizes.
 */
public final class FileExplorerUtil {

    private FileExplorerUtil() {
    }

    /** A size as text: "0B", "12.0KB", "3.5MB", "1.2GB". */
    public static String convertStorage(long size) {
        // Binary units: 1536 gives "1.5KB", 1048576 gives "1.0MB", 1023 gives "1023B".
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            // Locale.US keeps the decimal point a dot whatever the device language.
            return String.format(Locale.US, "%.1fGB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.US, "%.1fMB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.US, "%.1fKB", (float) size / kb);
        }
        return size + "B";
    }

    /** Whether the entry is shown: hidden entries (name starting with ".") are not. */
    public static boolean isNormalFile(String fullName) {
        if (fullName == null) {
            return false;
        }
        // Only the last part of the path is tested, so "/a/.hidden/b" is still shown.
        String name = new File(fullName).getName();
        return !name.startsWith(".");
    }

    /** The entry for a file or folder, or null when it cannot be read. */
    public static FileExplorerInfo getFileInfo(File file) {
        if (file == null || !file.exists() || !file.canRead()) {
            return null;
        }
        FileExplorerInfo info = new FileExplorerInfo();
        info.fileName = file.getName();
        info.filePath = file.getAbsolutePath();
        info.IsDir = file.isDirectory();
        info.ModifiedDate = file.lastModified();
        // Folders get size 0 rather than File.length, which is not a content size for a folder.
        info.fileSize = info.IsDir ? 0 : file.length();
        return info;
    }
}
