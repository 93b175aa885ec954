package com.nd.rj.common.incrementalupdates.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * File, storage, network and package helpers of the upgrade module.
 */
public final class Utils {

    private Utils() {
    }

    /** The path of the installed apk of this app, or "" when it cannot be found. */
    public static String getInstalledApkPath(Context ctx) {
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 0);
            // A null sourceDir is also returned as "".
            return info.sourceDir == null ? "" : info.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The version code of this app, 0 when it cannot be read. */
    public static int getVersionCode(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The lower-case hex MD5 of the file's content, "" when it cannot be read. */
    public static String getFileMD5(File file) {
        // A null file, a missing file or a folder gives "" without reading.
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Read in 8 KB chunks so a large apk is never held in memory whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // & 0xff turns each byte into 0..255, so -1 prints as "ff"; the 16 digest bytes
                // always give 32 characters.
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // closing a read stream
                }
            }
        }
    }

    public static boolean isExternalStorageWriteable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's cache folder on external storage, or "" when there is none. */
    public static String getSDCardCacheDir(Context ctx) {
        File dir = ctx.getExternalCacheDir();
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /**
     * Copies src to dest.
     *
     * @param overwrite whether an existing dest is replaced; when false an existing dest is kept
     */
    public static void copyFile(File src, File dest, boolean overwrite) throws IOException {
        if (dest.exists()) {
            // With overwrite false an existing dest is left as it is, nothing is copied and no
            // error is raised.
            if (!overwrite) {
                return;
            }
            // The old file is removed first; if that fails the copy never starts.
            if (!dest.delete()) {
                throw new IOException("cannot replace " + dest);
            }
        }
        File parent = dest.getParentFile();
        // A parent of null (a bare file name) needs nothing created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // out is closed in the inner finally and in in the outer one, so each stream is
                // closed even when opening out or writing fails.
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** A byte count as text: "512B", "1.5KB", "3.2MB", "1.1GB". */
    public static String getSize(long size) {
        // For example 1023 gives "1023B", 1536 gives "1.5KB" and 5242880 gives "5.0MB".
        if (size < 1024) {
            return size + "B";
        }
        double value = size / 1024.0;
        if (value < 1024) {
            return String.format(Locale.US, "%.1fKB", value);
        }
        value /= 1024;
        if (value < 1024) {
            return String.format(Locale.US, "%.1fMB", value);
        }
        // Larger sizes stay in GB: 2 TB gives "2048.0GB".
        return String.format(Locale.US, "%.1fGB", value / 1024);
    }

    /** Whether the text is an http or https address with a host. */
    public static boolean isUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return (lower.startsWith("http://") && lower.length() > 7) || (lower.startsWith("https://") && lower.length() > 8);
    }

    public static boolean isOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network also counts as offline.
        return info != null && info.isConnected();
    }
}
