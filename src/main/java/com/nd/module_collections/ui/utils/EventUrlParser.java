/*
 * Static helpers that split an event link into its name and its decoded query parameters, and pull
 * a uid out of mention markup or a uid parameter.
 */
package com.nd.module_collections.ui.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析收藏里的事件链接 event://事件名?参数=值&...，以及 @ 提及里的 uid
 */
public final class EventUrlParser {

    private static final String PRE_EVENT = "event://";
    private static final Pattern UID_PATTERN = Pattern.compile("uid=\"?(\\w+)\"?");

    private EventUrlParser() {
    }

    public static String getEventName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String rest = url.startsWith(PRE_EVENT) ? url.substring(PRE_EVENT.length()) : url;
        int end = rest.indexOf('?');
        if (end < 0) {
            end = rest.length();
        }
        String name = rest.substring(0, end);
        return name.endsWith("/") ? name.substring(0, name.length() - 1) : name;
    }

    public static Map<String, String> getEventParams(String url) {
        return getParams(url);
    }

    public static Map<String, String> getParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        int start = url.indexOf('?');
        // No ? at all, or a ? as the last character, gives an empty map, never null.
        if (start < 0 || start == url.length() - 1) {
            return params;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            // A pair without = maps its key to an empty value, keys and values are
            // percent-decoded, and a repeated key keeps its last value: a=1&b&a=x%20y gives a as x
            // y and b as empty.
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(Uri.decode(key), Uri.decode(value));
        }
        return params;
    }

    /**
     * 从 @ 提及（如 &lt;at uid="123"&gt;@名字&lt;/at&gt;）或带 uid 参数的地址里取 uid
     */
    public static String getUidFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Takes the first uid= match, quoted or not, keeping only word characters: uid="123" and
        // uid=123 both give 123, and no match gives an empty string.
        Matcher matcher = UID_PATTERN.matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }
}
