/*
 * Renders an HTTP response as plain text for error reports: the connection's header map as one
 * line per field, and a prefix of the body read from its stream. The two methods are independent,
 * and each gives an empty string for null input.
 */
package com.nd.sdp.ele.android.video.common.net;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Text of an HTTP answer for the error reports of video checks.
 */
public class HttpURLConnectionUtil {

    private static final int MAX_BODY = 2048;

    public HttpURLConnectionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The status line and the headers, one "name: value" per line.
     */
    public static String getResponseHeaderValue(HttpURLConnection conn) {
        if (conn == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Map<String, List<String>> fields = conn.getHeaderFields();
        if (fields != null) {
            for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
                // HttpURLConnection files the status line under a null key, so it is written
                // without a name prefix.
                if (entry.getKey() != null) {
                    sb.append(entry.getKey()).append(": ");
                }
                List<String> values = entry.getValue();
                if (values != null) {
                    for (int i = 0; i < values.size(); i++) {
                        // Several values of one field are joined by commas, e.g. two Set-Cookie
                        // values give "a, b".
                        if (i > 0) {
                            sb.append(", ");
                        }
                        sb.append(values.get(i));
                    }
                }
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * The start of the body as UTF-8 text (at most 2 KB); "" when nothing can be read.
     */
    public static String getResponseBodyValue(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int len;
            while (out.size() < MAX_BODY && (len = inputStream.read(buffer)) != -1) {
                // The write is clipped to the room left, so a 512-byte read at size 1800 adds only
                // 248 bytes and the loop ends at exactly 2048.
                out.write(buffer, 0, Math.min(len, MAX_BODY - out.size()));
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
