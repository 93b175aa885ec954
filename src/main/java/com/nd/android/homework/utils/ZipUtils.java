/*
 * Unpacks zip archives from assets, raw resources or a file path into a directory, and copies
 * directory trees. Each unzip entry point opens its source twice. The first pass counts entries so
 * the listener can be told the total. The second extracts through the shared unZip, which can wipe
 * the target first and rejects entries that resolve outside it. The returned duration covers both
 * passes.
 */
package com.nd.android.homework.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压离线包与复制目录
 */
public final class ZipUtils {

    /** 解压进度：共 sumFile 个条目，已处理到第 currentIndex 个 */
    public interface ZipProgressListener {
        /**
         * Called after each entry, file or directory alike, with currentIndex running from 1 to
         * sumFile.
         */
        void onProgress(int sumFile, int currentIndex);
    }

    private ZipUtils() {
    }

    /** 解压 assets 中的 zip 到 destDir，返回用时（毫秒） */
    public static long unZipFromAsset(Context context, String assetPath, String destDir, boolean clean,
                                      ZipProgressListener listener) throws IOException {
        long start = System.currentTimeMillis();
        int count;
        // The first pass only counts. The stream cannot be rewound, so the asset is opened again
        // for extraction.
        try (InputStream in = context.getAssets().open(assetPath)) {
            count = countEntries(in);
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            unZip(in, destDir, clean, count, listener);
        }
        return System.currentTimeMillis() - start;
    }

    /** 解压 raw 中的 zip 到 destDir，返回用时（毫秒） */
    public static long unZipFromRaw(Context context, int rawId, String destDir, boolean clean,
                                    ZipProgressListener listener) throws IOException {
        long start = System.currentTimeMillis();
        int count;
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            count = countEntries(in);
        }
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            unZip(in, destDir, clean, count, listener);
        }
        return System.currentTimeMillis() - start;
    }

    /** 解压 zip 文件到 destDir（先清空 destDir），返回用时（毫秒） */
    public static long unZipFiles(String zipPath, String destDir, ZipProgressListener listener) throws IOException {
        long start = System.currentTimeMillis();
        int count;
        try (InputStream in = new FileInputStream(zipPath)) {
            count = countEntries(in);
        }
        try (InputStream in = new FileInputStream(zipPath)) {
            // Here the target is always cleaned, whereas in the asset and raw variants the caller
            // chooses.
            unZip(in, destDir, true, count, listener);
        }
        return System.currentTimeMillis() - start;
    }

    /** 把目录 src 的内容复制到 dest（覆盖同名文件） */
    public static void copyDirectory(String src, String dest) throws IOException {
        copyDirectory(new File(src), new File(dest));
    }

    /**
     * A recursive copy that merges into dest: files with the same name are replaced, and other
     * files already in dest stay.
     */
    private static void copyDirectory(File src, File dest) throws IOException {
        if (!src.isDirectory()) {
            throw new IOException("not a directory: " + src);
        }
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("cannot create " + dest);
        }
        // listFiles returns null on an I/O error; in that case nothing is copied and no error is
        // raised.
        File[] children = src.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(dest, child.getName());
            if (child.isDirectory()) {
                copyDirectory(child, target);
            } else {
                try (InputStream in = new FileInputStream(child); OutputStream out = new FileOutputStream(target)) {
                    AssetsUtils.copy(in, out);
                }
            }
        }
    }

    private static int countEntries(InputStream in) throws IOException {
        int count = 0;
        ZipInputStream zip = new ZipInputStream(in);
        while (zip.getNextEntry() != null) {
            count++;
        }
        return count;
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion. Children are removed
        // first, so each directory is already empty when its own delete runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static void unZip(InputStream in, String destDir, boolean clean, int count, ZipProgressListener listener)
            throws IOException {
        File dest = new File(destDir);
        if (clean && dest.exists()) {
            delete(dest);
        }
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("cannot create " + dest);
        }
        // The separator is appended so that a sibling such as dest2 does not pass the prefix test
        // for dest.
        String root = dest.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(in);
        ZipEntry entry;
        int index = 0;
        while ((entry = zip.getNextEntry()) != null) {
            // An entry named ../x resolves to a canonical path outside root and stops extraction
            // with an IOException. Entries already written stay on disk.
            File target = new File(dest, entry.getName());
            // entries must stay inside destDir
            if (!target.getCanonicalPath().startsWith(root)) {
                throw new IOException("bad zip entry: " + entry.getName());
            }
            if (entry.isDirectory()) {
                target.mkdirs();
            } else {
                // Parent directories are created on demand, because an archive need not list a
                // directory entry before the files inside it.
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    // copy reads from the zip stream, which reports end of data at the end of the
                    // current entry, so only this entry's bytes are written. A duplicate name
                    // overwrites the earlier file.
                    AssetsUtils.copy(zip, out);
                }
            }
            index++;
            // With 3 entries the listener sees (3,1), (3,2) and (3,3); a null listener means no
            // progress is reported.
            if (listener != null) {
                listener.onProgress(count, index);
            }
        }
    }
}
