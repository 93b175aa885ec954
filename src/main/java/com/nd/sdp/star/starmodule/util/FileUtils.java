/*
 * Closes a Closeable quietly: null is skipped and an IOException from close() is swallowed, while
 * unchecked exceptions still propagate.
 */
package com.nd.sdp.star.starmodule.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 关闭流，忽略 null 与关闭时的异常
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
