/*
 * Extracts the component id from a local light app page URL.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import android.text.TextUtils;

/**
 * WebView 页面地址的解析
 */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    /**
     * 本地轻应用页面地址中的组件 id：地址中 "app_factory/h5_app/" 之后的第一段
     *
     * @return 组件 id，地址不含轻应用目录时为 null
     */
    public static String getComponentIdByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String marker = WebViewConst.FILE_STORAGE_RELATIVE_PATH + "/";
        int index = url.indexOf(marker);
        if (index < 0) {
            return null;
        }
        String rest = url.substring(index + marker.length());
        int end = rest.indexOf('/');
        // The id is the text between the marker and the next "/", or the rest of the URL when no
        // "/" follows; an empty id, as when the marker ends the URL, gives null.
        String id = end >= 0 ? rest.substring(0, end) : rest;
        return TextUtils.isEmpty(id) ? null : id;
    }
}
