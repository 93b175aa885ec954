/*
 * Performs a blocking HTTP GET and returns the body as text, or null on any failure.
 * getResponseCode sends the request; a status outside 200–299 is logged and yields null. Otherwise
 * the body is read in 4 KB chunks and decoded as UTF-8, whatever charset the server names. Every
 * exception is logged and turned into null, including the one Android raises for network access on
 * the main thread and the one from a URL that is not HTTP. The connection is disconnected in the
 * finally block.
 */
package com.nd.log.logreport.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP GET
 */
public class HttpUtil {

    private static final String TAG = "HttpUtil";
    /**
     * This limit applies separately to connecting and to reading, so one request can take longer
     * than 15 s in total.
     */
    private static final int TIMEOUT_MILLIS = 15000;
    private static volatile HttpUtil sInstance;

    private HttpUtil() {
    }

    public static HttpUtil getInstance() {
        if (sInstance == null) {
            synchronized (HttpUtil.class) {
                if (sInstance == null) {
                    sInstance = new HttpUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * @return 响应内容（UTF-8），请求失败或状态码不是 2xx 时为 null
     */
    public String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                Log.w(TAG, "GET " + url + " returned " + code);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.w(TAG, "GET " + url + " error " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
