/*
 * Derives a lower-case file extension from a URL's path, ignoring any query or fragment, and
 * returns an empty string when there is none.
 */
package com.nd.hy.android.error.log.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

public final class FromatUtil {

    private FromatUtil() {
    }

    /**
     * 资源格式：URL 路径的扩展名（小写，如 mp4），没有时为空串
     */
    public static String getFormat(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            path = url;
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a directory, and a trailing dot leaves nothing.
        // So "/a.b/c" and "/a/v." give "", while "/a/v.MP4?x=1" gives "mp4".
        if (dot <= slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.US);
    }
}
