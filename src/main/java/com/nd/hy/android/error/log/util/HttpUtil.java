/*
 * Sends simple GET and JSON POST requests through HttpURLConnection and returns the response body
 * text for 2xx codes, null otherwise. Both requests pass through open, which sets the method and
 * 15-second connect and read timeouts. They then go through read, which checks the status and
 * drains the body as UTF-8. IOExceptions are logged and turned into null, and once open has
 * returned the connection is disconnected in a finally block. The single instance holds no state.
 */
package com.nd.hy.android.error.log.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/**
 * 简单的 HTTP 请求：成功（2xx）时返回响应文本，否则返回 null。
 */
public class HttpUtil {

    private static final String TAG = "HttpUtil";
    private static final int TIMEOUT = 15 * 1000;
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static final HttpUtil INSTANCE = new HttpUtil();

    private HttpUtil() {
    }

    public static HttpUtil getInstance() {
        return INSTANCE;
    }

    public String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = open(url, "GET");
            return read(connection);
        } catch (IOException e) {
            Log.w(TAG, "GET " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 以 JSON 提交
     *
     * @param gzip 请求体是否以 gzip 压缩
     */
    public String post(String url, String json, boolean gzip) {
        // A null url returns at once, before any connection is opened.
        if (url == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = open(url, "POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // A null json posts an empty body.
            byte[] body = json == null ? new byte[0] : json.getBytes("UTF-8");
            if (gzip) {
                // The body is compressed fully in memory before any output is written, and the
                // header is set on the connection before the stream is opened. Closing the zip
                // stream writes the gzip trailer into the buffer, so it must happen before
                // toByteArray.
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                GZIPOutputStream zip = new GZIPOutputStream(buffer);
                zip.write(body);
                zip.close();
                body = buffer.toByteArray();
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            // The body must be written before read, because asking for the response code sends the
            // request.
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            return read(connection);
        } catch (IOException e) {
            Log.w(TAG, "POST " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // A non-2xx status also yields null, and the error body is not read.
        if (code < 200 || code >= 300) {
            return null;
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
