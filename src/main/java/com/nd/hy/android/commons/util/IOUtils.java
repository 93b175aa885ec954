/*
 * Helpers for reading whole InputStreams into memory and for closing resources while ignoring
 * errors. The read methods never close the stream they are given; the caller can do that with
 * silentlyClose.
 */
package com.nd.hy.android.commons.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class IOUtils {

    private IOUtils() {
    }

    public static byte[] readToByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Copies in chunks of up to 8192 bytes until read returns -1 at end of stream. An empty
        // stream gives an empty array.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Reads the whole stream as UTF-8 text; the stream is left open.
     */
    public static String readToString(InputStream in) throws IOException {
        return new String(readToByteArray(in), "UTF-8");
    }

    /**
     * A null argument is ignored, and an IOException from close is swallowed.
     */
    public static void silentlyClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
