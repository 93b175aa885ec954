/*
 * Small image helpers: JPEG encoding of a bitmap into memory, and extension extraction from a path
 * or URL.
 */
package com.nd.sdp.android.webstorm.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public final class ImageTools {

    private ImageTools() {
    }

    /**
     * 把位图压成 JPEG 字节
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting; JPEG stores no alpha, so any transparency is
        // lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * @return 不带点的扩展名，例如 "jpg"；没有扩展名时返回 ""
     */
    public static String getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String clean = path;
        // The query is cut off first, so "a.mp4?x=1.2" reports "mp4" and not "2".
        int query = clean.indexOf('?');
        if (query >= 0) {
            clean = clean.substring(0, query);
        }
        int slash = clean.lastIndexOf('/');
        int dot = clean.lastIndexOf('.');
        // The dot must come after the last slash, so "/dir.v2/file" gives "" and not "v2/file".
        return dot > slash ? clean.substring(dot + 1) : "";
    }
}
