/*
 * Helpers for the file names of conference documents, and the class cannot be instantiated.
 */
package com.nd.filesystem.utils;

/**
 * 会议文档的文件名工具
 */
public class PdfUtils {

    private PdfUtils() {
    }

    /**
     * 文件扩展名（不含点），没有扩展名时返回 null；保持原大小写
     */
    public static String getExtensionName(String filename) {
        if (filename == null) {
            return null;
        }
        int dot = filename.lastIndexOf('.');
        // A name with no dot or ending in a dot has no extension; e.g. "a.tar.gz" gives "gz",
        // ".bashrc" gives "bashrc", and both "a." and "readme" give null.
        if (dot < 0 || dot == filename.length() - 1) {
            return null;
        }
        return filename.substring(dot + 1);
    }
}
