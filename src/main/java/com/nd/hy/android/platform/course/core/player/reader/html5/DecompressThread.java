/*
 * Extracts a zip archive into a sibling folder on its own thread and reports the outcome through a
 * callback invoked on that same thread. run calls unzip, which creates the folder, copies each
 * entry after checking that its resolved path stays inside the folder, and returns the folder's
 * canonical path. An exception ends extraction and is passed to onError; files already written
 * remain on disk.
 */
package com.nd.hy.android.platform.course.core.player.reader.html5;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压 HTML5 课件包：把 zip 文件解压到同目录下与文件同名（去掉扩展名）的文件夹
 */
public class DecompressThread extends Thread {

    /**
     * Both methods run on the worker thread, so a receiver that touches views must switch threads
     * itself.
     */
    public interface OnDecompressThreadCallback {
        /**
         * @param path    压缩包路径
         * @param destDir 解压目录，以路径分隔符结尾
         */
        void onComplete(String path, String destDir);

        void onError(String path, Exception error);
    }

    private final String mPath;
    private final OnDecompressThreadCallback mCallback;

    public DecompressThread(String path, OnDecompressThreadCallback callback) {
        super("DecompressThread");
        mPath = path;
        mCallback = callback;
    }

    @Override
    public void run() {
        try {
            String destDir = unzip(mPath);
            mCallback.onComplete(mPath, destDir);
        } catch (Exception e) {
            mCallback.onError(mPath, e);
        }
    }

    private static String unzip(String path) throws IOException {
        File zip = new File(path);
        String name = zip.getName();
        int dot = name.lastIndexOf('.');
        // The extension after the last dot is replaced by "_unzip": "/sd/course.zip" gives
        // "/sd/course_unzip", "a.b.zip" gives "a.b_unzip", and "archive" gives "archive_unzip". A
        // leading dot is kept, so ".hidden" gives ".hidden_unzip".
        File dest = new File(zip.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_unzip");
        // An existing folder is reused, and entries overwrite files of the same name.
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("can not create " + dest);
        }
        // The trailing separator keeps a sibling such as "course_unzip2" from passing the prefix
        // check. It also makes the returned path end with a separator.
        String destCanonical = dest.getCanonicalPath() + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // One buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                // entries must stay inside the destination folder
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // An entry can appear without an earlier directory entry, so parent folders are
                // created on demand.
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zipFile.getInputStream(entry);
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    // Closing the buffered stream flushes its last bytes; the finally closes both
                    // streams even when copying fails.
                    os.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
        // The canonical path with a trailing separator, which matches the destDir contract of
        // onComplete.
        return destCanonical;
    }
}
