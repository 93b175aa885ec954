/*
 * Streams bytes from an InputStream into an OutputStream, or into a file at a given position, in
 * fixed-size buffered chunks, asking a ProgressListener after each chunk whether to go on. copy
 * leaves the caller's streams open, while writeRange owns and closes both its input and its
 * RandomAccessFile. copyFile opens and closes its own file streams and reuses copy. A listener
 * returning false stops the transfer with a false result and leaves whatever was already written
 * in place.
 */
package com.nd.android.sdp.dm.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * I/O流工具类。
 *
 */
public final class IoUtils {

    public static boolean copy(final java.io.InputStream input, final OutputStream output,
            final ProgressListener listener) throws IOException {
        // Delegates with a 32768-byte buffer; each read may return fewer bytes, so progress steps
        // are not fixed multiples of the buffer.
        return copy(input, output, listener, 32768);
    }

    public static boolean copy(final java.io.InputStream input, final OutputStream output,
            final ProgressListener listener, final int bufferSize) throws IOException {
        // available() is only an estimate; when it is 0 the reported total falls back to 512000,
        // so progress can pass the total.
        int len = input.available();
        len = len > 0 ? len : 512000;
        final byte[] buffer = new byte[bufferSize];
        int readed = 0;
        // The listener is asked once before reading, so it can cancel before any byte is written.
        if (isCancelled(listener, 0, len)) {
            return false;
        }

        while (true) {
            // For a 100000-byte input read in full 32768-byte chunks, the listener sees 0, 32768,
            // 65536, 98304 and finally 100000.
            final int count = input.read(buffer, 0, bufferSize);
            if (count == -1) {
                break;
            }
            output.write(buffer, 0, count);
            readed += count;
            // Cancelling returns false without flushing; the caller owns and closes both streams.
            if (isCancelled(listener, readed, len)) {
                return false;
            }
        }

        output.flush();
        return true;
    }

    private static boolean isCancelled(final ProgressListener listener, long cur, long total) {
        // A null listener never cancels; otherwise onProgress returning false means stop.
        return listener != null && !listener.onProgress(cur, total);
    }


    /**
     * Swallows any exception from close, so callers can close in finally blocks without hiding an
     * earlier exception; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 从offset处把输入流写入文件，被监听器取消时返回false。
     */
    public static boolean writeRange(final InputStream input, final File cacheFile,
            final int buffSize, final long offset, long curSize, ProgressListener listener)
            throws IOException {
        try {

            // 确保父目录存在
            IoUtils.ensureParentDir(cacheFile);

            // Mode rw creates the file when it is missing and keeps existing bytes, so a resumed
            // write overwrites only from offset onward.
            RandomAccessFile raf = new RandomAccessFile(cacheFile, "rw");
            try {
                // Seeking past the current end is allowed, and the file grows when bytes are
                // written there.
                raf.seek(offset);
                final byte[] buff = new byte[buffSize];
                // A curSize of zero or less is replaced by available(), which may be an estimate.
                curSize = curSize > 0 ? curSize : input.available();

                // Progress is given in absolute file positions, so a resumed write starts from
                // offset, not 0.
                if (isCancelled(listener, offset, offset + curSize)) {
                    return false;
                }

                long curOffset = offset;
                while (true) {
                    int n = input.read(buff, 0, buffSize);
                    if (n == -1) {
                        break;
                    }
                    curOffset += n;
                    raf.write(buff, 0, n);
                    // With offset 1000 and curSize 500, the first call is onProgress(1000, 1500),
                    // and after a 200-byte read it is onProgress(1200, 1500).
                    final boolean continueDownload = listener == null
                            || listener.onProgress(curOffset, offset + curSize);
                    if (!continueDownload) {
                        return false;
                    }
                }

            } finally {
                IoUtils.closeQuietly(raf);
            }

        } finally {
            // The input stream is always closed here, even on cancel or failure, unlike copy,
            // which leaves closing to the caller.
            IoUtils.closeQuietly(input);
        }

        // Read or write failures reach the caller as IOException only after both closes in the
        // finally blocks have run.
        return true;
    }

    private static void ensureParentDir(final File file) {
        final File dir = file.getParentFile();
        // getParentFile() is null for a bare file name, which makes this throw; the result of
        // mkdirs is not checked.
        dir.mkdirs();
    }


    public static interface ProgressListener {
        /**
         * Return true to keep going and false to stop; both values are byte counts, current first.
         */
        boolean onProgress(long downloadSize, long totalSize);
    }

    /**
     * 复制文件。
     *
     * @param targetFile 目标文件
     * @param destFile   目的文件
     * @throws IOException IO异常
     */
    public static void copyFile(final File targetFile, final File destFile) throws IOException {
        FileInputStream fin = null;
        FileOutputStream fout = null;
        try {
            // Creates destFile's parent directory first; FileOutputStream then truncates any
            // existing destFile, and bytes flow from targetFile into it.
            ensureParentDir(destFile);
            // target
            fin = new FileInputStream(targetFile);
            // dest
            fout = new FileOutputStream(destFile);
            // Passing a null listener means the copy can never be cancelled.
            copy(fin, fout, null);
        } finally {
            // Both streams are closed even if opening destFile fails, in which case fout is still
            // null.
            closeQuietly(fin);
            closeQuietly(fout);
        }
    }
}
