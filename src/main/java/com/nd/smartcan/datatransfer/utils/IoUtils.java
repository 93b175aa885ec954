/*
 * Stream helpers whose closing never throws: an exception from close is swallowed, and a null
 * argument is ignored.
 */
package com.nd.smartcan.datatransfer.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流的读取和关闭工具
 */
public final class IoUtils {

    private static final int BUFFER_SIZE = 32 * 1024;

    private IoUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 读完并关闭流（例如错误响应体），使连接可以复用；流为null时什么也不做
     */
    public static void readAndCloseStream(InputStream is) {
        if (is == null) {
            return;
        }
        final byte[] bytes = new byte[BUFFER_SIZE];
        try {
            // Reads into a 32 KB buffer and discards the data until end of stream. A read error
            // ends the draining early, and the stream is still closed.
            while (is.read(bytes, 0, BUFFER_SIZE) != -1) {
                // drain
            }
        } catch (IOException ignored) {
            // nothing to do
        } finally {
            closeSilently(is);
        }
    }

    /**
     * Catches Exception, not only IOException, so a runtime error thrown from close is swallowed
     * too.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }
}
