/*
 * Static helpers for files on local storage. Each path-taking method returns a neutral value
 * (false, 0, null or the input) for a null or empty path instead of throwing. fileExt builds on
 * getFileName, and openFile builds on fileExt to pick a MIME type for a viewer intent.
 */
package com.nd.sdp.android.webstorm.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 文件操作
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * @return 外部存储的根路径；没有挂载外部存储时返回 null
     */
    public static String getSDPath() {
        // The root is returned only while the state is exactly MEDIA_MOUNTED, so a read-only mount
        // (MEDIA_MOUNTED_READ_ONLY) also gives null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A directory or a missing path gives false without any delete attempt, because isFile is
        // checked first.
        return file.isFile() && file.delete();
    }

    /**
     * @return 路径最后一段，即文件名
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // Only the platform separator counts. On Android "/sdcard/a/b.jpg" gives "b.jpg", and a
        // path ending in the separator gives "".
        int index = path.lastIndexOf(File.separatorChar);
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * @return 文件字节数，文件不存在时为 0
     */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        // Directories also report 0, since length() is read only for regular files.
        return file.isFile() ? file.length() : 0;
    }

    public static boolean makeDirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        // True when the directory already exists or was just created; false when mkdirs fails, for
        // example because a regular file already sits at the path.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * @return 带点的扩展名，例如 ".jpg"；文件名没有扩展名时返回 null
     */
    public static String fileExt(String path) {
        String name = getFileName(path);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // The last dot wins, so "a.tar.gz" gives ".gz". A hidden name such as ".nomedia" gives the
        // whole name back.
        int index = name.lastIndexOf('.');
        return index < 0 ? null : name.substring(index);
    }

    public static void saveBitmap(File file, Bitmap bitmap, int quality, Bitmap.CompressFormat format) throws IOException {
        // getParentFile is null for a bare file name, and then no directories are made. The mkdirs
        // result is not checked, so a failure shows up as the FileOutputStream exception.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // close runs in finally, so the file handle is released even if compress or flush throws.
        // quality goes straight to compress, which takes 0 to 100.
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(format, quality, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 用系统里能打开这种文件的应用打开文件；没有这样的应用时提示
     */
    public static void openFile(Context context, File file) {
        String ext = fileExt(file.getName());
        // fileExt keeps the leading dot, so the dot is stripped and the text lower-cased before
        // the MimeTypeMap lookup. "Photo.JPG" becomes "jpg", then image/jpeg.
        String mime = ext == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1).toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context, such as the application context, start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app matches, only the file name is shown as a toast.
            Toast.makeText(context, file.getName(), Toast.LENGTH_SHORT).show();
        }
    }
}
