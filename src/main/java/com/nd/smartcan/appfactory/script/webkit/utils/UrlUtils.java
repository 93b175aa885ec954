/*
 * Parses local page addresses to find the page segment.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import android.text.TextUtils;

/**
 * 地址的解析
 */
public final class UrlUtils {

    private static final String LOCAL_PREFIX = "local://";

    private UrlUtils() {
    }

    /**
     * 本地地址的页面名：local://组件id//模块/页面/方法 中的“页面”，如
     * local://com.nd.path1.path2//imcore/get/EcpCommunication 得到 get；只有一段时为该段
     *
     * @return 页面名，解析不出时为 null
     */
    public static String getUrlPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String str = url.trim();
        // The query and the fragment are cut off first so neither becomes part of a segment.
        int query = str.indexOf('?');
        if (query >= 0) {
            str = str.substring(0, query);
        }
        int hash = str.indexOf('#');
        if (hash >= 0) {
            str = str.substring(0, hash);
        }
        if (str.startsWith(LOCAL_PREFIX)) {
            str = str.substring(LOCAL_PREFIX.length());
        }
        int separator = str.indexOf("//");
        // Text after the first "//" is the path; without one, everything after the first "/" is
        // used, or the whole string if there is none. E.g.
        // "com.nd.path1.path2//imcore/get/EcpCommunication" gives "imcore/get/EcpCommunication".
        String path = separator >= 0 ? str.substring(separator + 2) : str.substring(Math.max(0, str.indexOf('/') + 1));
        String[] segments = path.split("/");
        String first = null;
        int count = 0;
        // Empty segments from repeated slashes are skipped. The second non-empty segment is
        // returned, or the first when it stands alone; e.g. "get" above, "imcore" for "x//imcore",
        // and null for an empty path.
        for (String segment : segments) {
            if (TextUtils.isEmpty(segment)) {
                continue;
            }
            count++;
            if (count == 1) {
                first = segment;
            } else {
                return segment;
            }
        }
        return first;
    }
}
