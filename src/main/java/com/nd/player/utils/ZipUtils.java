/*
 * Streams a zip archive into a folder one entry at a time. Each entry's name is resolved under the
 * destination and checked by canonical path before anything is written. Folders are created as
 * needed, and file contents are copied through one shared 8KB buffer. Any refused entry or I/O
 * error stops the whole extraction, and files already written stay on disk.
 */
package com.nd.player.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded interaction archive.
 */
public class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Extracts every entry of the zip file into destDir (created when missing); entries that
     * would land outside destDir are refused.
     */
    public static void ectract(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        // The trailing separator stops a sibling folder from passing the prefix test. For a
        // destination /data/out, the path /data/out2/a starts with "/data/out" but not with
        // "/data/out/".
        String destCanonical = dest.getCanonicalPath() + File.separator;
        InputStream in = new FileInputStream(zipPath);
        ZipInputStream zip = new ZipInputStream(in);
        try {
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // An entry such as "../a" resolves outside the destination and aborts the
                // extraction here.
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // A file already at this path is overwritten.
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int n;
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // the outer loop moves on to the next entry.
                    while ((n = zip.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
                zip.closeEntry();
            }
        } finally {
            // Closing the ZipInputStream also closes the FileInputStream beneath it.
            zip.close();
        }
    }
}
