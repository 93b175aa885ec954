/*
 * Bounds an image disk cache's total bytes with least-recently-used eviction: get refreshes a
 * hit's last-modified time, and each save then calls trim, which sums the directory, sorts the
 * files oldest first and deletes them until the total fits the limit.
 */
package com.nostra13.universalimageloader.cache.disc.impl;

import android.graphics.Bitmap;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Disk cache whose files together stay under a size limit: after each save the least recently
 * used files (by last-modified time, which a hit refreshes) are deleted until the total fits.
 */
public class TotalSizeLimitedDiscCache extends BaseDiskCache {

    /**
     * Byte limit taken from an int argument, so it is at most Integer.MAX_VALUE bytes.
     */
    private final long maxCacheSize;

    /**
     * @param cacheDir     cache directory
     * @param maxCacheSize maximum total size of the cached files, in bytes
     */
    public TotalSizeLimitedDiscCache(File cacheDir, int maxCacheSize) {
        super(cacheDir);
        this.maxCacheSize = maxCacheSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TotalSizeLimitedDiscCache(File cacheDir, FileNameGenerator fileNameGenerator, int maxCacheSize) {
        super(cacheDir, null, fileNameGenerator);
        this.maxCacheSize = maxCacheSize;
    }

    @Override
    public File get(String imageUri) {
        File file = super.get(imageUri);
        if (file != null && file.exists()) {
            // Marks the hit as the most recent use, so trim evicts this file last.
            file.setLastModified(System.currentTimeMillis());
        }
        return file;
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
        boolean saved = super.save(imageUri, imageStream, listener);
        trim();
        return saved;
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        boolean saved = super.save(imageUri, bitmap);
        trim();
        return saved;
    }

    private synchronized void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Nothing to evict, so the sort is skipped when the limit already holds.
        if (total <= maxCacheSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Compares by the sign of the long difference, since casting the difference to int
                // could break the order.
                long d = a.lastModified() - b.lastModified();
                return d < 0 ? -1 : (d > 0 ? 1 : 0);
            }
        });
        // Example: a limit of 100 with files of 40, 50 and 30 bytes, oldest first, totals 120;
        // deleting the 40-byte file leaves 80 and the loop stops.
        for (File f : files) {
            if (total <= maxCacheSize) {
                break;
            }
            long length = f.length();
            // A failed delete leaves the total unchanged, so the loop goes on to the next older
            // file.
            if (f.delete()) {
                total -= length;
            }
        }
    }
}
