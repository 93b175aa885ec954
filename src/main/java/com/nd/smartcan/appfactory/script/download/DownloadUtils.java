/*
 * Extracts a zip archive into a destination folder, creating that folder first when it is missing.
 * Every entry is resolved against the destination and rejected with an IOException when its
 * canonical path falls outside it. Directory entries become folders; file entries are streamed out
 * through one shared 8 KB buffer. The zip stream is closed whatever happens, and an error while
 * closing is ignored.
 */
package com.nd.smartcan.appfactory.script.download;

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
 * 下载文件的处理
 */
public final class DownloadUtils {

    private DownloadUtils() {
    }

    /**
     * 解压 zip 文件到目录；条目路径不得跳出目标目录
     */
    public static void unZipFile(String zipFilePath, String destFolderPath) throws IOException {
        File destFolder = new File(destFolderPath);
        if (!destFolder.exists() && !destFolder.mkdirs()) {
            throw new IOException("can not create " + destFolderPath);
        }
        // The trailing separator makes the prefix test below require a real child path. Without
        // it, an entry resolving to "/data/app2/x" would pass a check against "/data/app".
        String destCanonical = destFolder.getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(destFolder, entry.getName());
                // Canonical paths resolve ".." segments and links, so an entry named "../x" fails
                // here before anything is written for it.
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    throw new IOException("illegal zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.exists() && !out.mkdirs()) {
                        throw new IOException("can not create " + out.getPath());
                    }
                    continue;
                }
                File parent = out.getParentFile();
                // An archive need not list a directory entry for every parent, so a file's parent
                // folder is created here when missing.
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("can not create " + parent.getPath());
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int n;
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // each loop copies exactly one file.
                    while ((n = zis.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
                zis.closeEntry();
            }
        } finally {
            closeQuietly(zis);
        }
    }

    /**
     * Called from the finally block so that a close error cannot hide the exception that ended
     * extraction.
     */
    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
            // 关闭失败不影响解压结果
        }
    }
}
