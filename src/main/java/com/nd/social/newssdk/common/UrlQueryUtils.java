/*
 * Builds a query string from a map and appends it to a URL, percent-encoding each value through
 * Android's Uri.encode. Keys are written as given, and pairs come out in the map's iteration
 * order, joined by '&'.
 */
package com.nd.social.newssdk.common;

import android.net.Uri;

import java.util.Map;

public class UrlQueryUtils {

    public static String toQueryString(Map<String, String> query) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        // The query map must be non-null here; an empty map gives an empty string.
        for (Map.Entry<String, String> param : query.entrySet()) {
            if (first) {
                first = false;
            }
            else {
                sb.append("&");
            }
            String value = param.getValue();
            // Only the value is encoded, so keys must already be URL-safe.
            value = encode(value);
            sb.append(param.getKey()).append("=").append(value);
        }
        return sb.toString();
    }

    
    public static String appendQuery(String url, Map<String, String> query) {
        if (query != null && !query.isEmpty()) {

            StringBuilder sb = new StringBuilder(url);
            // Example: 'a/b' gets '?', 'a/b?x=1' gets '&', while 'a/b?' and 'a/b?x=1&' get no
            // separator before the new pairs.
            if (!url.contains("?")) {
                sb.append("?");
            } else if (!url.endsWith("?") && !url.endsWith("&")) {
                // url already carries parameters, separate the new ones
                sb.append("&");
            }

            String queryStr = toQueryString(query);
            sb.append(queryStr);

            return sb.toString();
        }
        // A null or empty map returns the URL unchanged, with no trailing '?'.
        return url;
    }
    public static String encode(String param) {
        return Uri.encode(param, "utf-8");
    }
}
