/*
 * Maps a web view URL to a MIME type by its file extension and recognizes requests for the native
 * bridge script by path.
 */
package com.nd.smartcan.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * URL helpers of the web view frame.
 */
public final class WebViewUtil {

    /**
     * Path under which a page loads the native bridge script; the frame answers it from the app's
     * assets, whatever the page's host.
     */
    public static final String BRIDGE_PATH = "/mafwebview/NativeInterface.js";

    private WebViewUtil() {
    }

    /**
     * @return the MIME type for the URL's file extension; "text/html" when it has none known
     */
    public static String getMimeType(String url) {
        if (TextUtils.isEmpty(url)) {
            return "text/html";
        }
        String path = url;
        // Query and fragment are cut at whichever comes first, so their dots are ignored.
        int cut = indexOfAny(path, '?', '#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String extension = "";
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        int scheme = path.indexOf("://");
        if (dot >= 0 && dot > slash && (scheme < 0 || slash > scheme + 2)) {
            extension = path.substring(dot + 1).toLowerCase(Locale.US);
        }
        if (extension.length() == 0) {
            return "text/html";
        }
        // These types are fixed here before consulting MimeTypeMap; an extension it does not know
        // yields application/octet-stream.
        if ("js".equals(extension)) {
            return "application/javascript";
        }
        if ("css".equals(extension)) {
            return "text/css";
        }
        if ("json".equals(extension)) {
            return "application/json";
        }
        if ("svg".equals(extension)) {
            return "image/svg+xml";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "application/octet-stream";
    }

    /**
     * @return true when the page requests the native bridge script
     */
    public static boolean filterBridgeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.endsWith(BRIDGE_PATH);
    }

    /**
     * Earliest index of either character, or -1 when neither occurs.
     */
    private static int indexOfAny(String s, char a, char b) {
        int i = s.indexOf(a);
        int j = s.indexOf(b);
        if (i < 0) {
            return j;
        }
        if (j < 0) {
            return i;
        }
        return Math.min(i, j);
    }
}
