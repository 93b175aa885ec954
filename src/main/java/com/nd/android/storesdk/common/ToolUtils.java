package com.nd.android.storesdk.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 拼请求地址的参数串，以及校验 IPv4 地址。
 */
public final class ToolUtils {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private ToolUtils() {
    }

    /** "key=value" pairs joined by '&', values URL-encoded; entries with a null value are left out. */
    public static String getParamString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A null map gives an empty string; pairs follow the map's iteration order.
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null key are skipped too.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Only the value is encoded, the key is not; e.g. {q: "a b"} gives q=a+b.
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /** The url with the parameters appended as a query ('?' or '&' as the url needs). */
    public static String getUrlFormat(String url, Map<String, String> params) {
        String query = getParamString(params);
        if (query.isEmpty()) {
            return url;
        }
        // e.g. "list?x=1" with {p: "2"} gives "list?x=1&p=2".
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /** Whether the text is a dotted IPv4 address. */
    public static boolean isValidIP(String ip) {
        // Surrounding whitespace is ignored.
        return ip != null && IPV4.matcher(ip.trim()).matches();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this fallback is not reached in practice.
            return value;
        }
    }
}
