/*
 * Opens an HTTP download stream for content service files. Each connection gets an encoded URL,
 * the caller's headers and fixed timeouts. Redirects are followed by reopening the Location
 * target, and the final body is wrapped with its length, gzip-decoded when the server says so.
 * When the body cannot be opened, the failure becomes a SelfIOException carrying the response code
 * and message.
 */
package com.nd.smartcan.content.download;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * <b>说明：</b>内容服务下载的HTTP基础：手动跟随重定向（最多5次），出错时抛出带响应码的
 * {@link SelfIOException}；请求了gzip且服务端以gzip返回时解压。子类在 getStream 中选择下载地址。
 */
public abstract class SelfBaseFileDownLoader implements IFileDownloader {

    /**
     * Timeouts in milliseconds: 5 s to connect, 20 s between reads.
     */
    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000;
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000;
    protected static final int BUFFER_SIZE = 32 * 1024;
    /**
     * Kept unencoded by encodeUrl; including % lets already escaped sequences such as %20 pass
     * through unchanged.
     */
    protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
    protected static final int MAX_REDIRECT_COUNT = 5;

    public SelfBaseFileDownLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected ContentLengthInputStream getStreamFromNetwork(String url, Object extra,
                                                            Map<String, Object> requestPropertyHashMap) throws IOException {
        HttpURLConnection conn = createConnection(url, requestPropertyHashMap);
        int redirectCount = 0;
        // Each 3xx reopens a connection to the Location header with the same headers; after five
        // redirects a further 3xx is not followed and its own response is read below.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            String location = conn.getHeaderField("Location");
            conn.disconnect();
            conn = createConnection(location, requestPropertyHashMap);
            redirectCount++;
        }

        // Read before getInputStream so the code can be attached to the exception when the body
        // cannot be opened.
        int responseCode = conn.getResponseCode();
        InputStream stream;
        try {
            stream = conn.getInputStream();
        } catch (IOException e) {
            // Consumes and closes the error body before throwing.
            IoUtils.readAndCloseStream(conn.getErrorStream());
            SelfIOException selfIOException = new SelfIOException(e.getMessage(), e);
            selfIOException.setResponseCode(responseCode);
            selfIOException.setExtendMessage(conn.getResponseMessage());
            throw selfIOException;
        }

        // -1 when the server sends no length.
        long length = conn.getContentLength();
        String encoding = conn.getContentEncoding();
        if (encoding != null && encoding.toLowerCase().contains("gzip")) {
            stream = new GZIPInputStream(stream, BUFFER_SIZE);
            // the length on the wire is the compressed one
            length = -1;
        }
        return new ContentLengthInputStream(new BufferedInputStream(stream, BUFFER_SIZE), length);
    }

    /**
     * 地址按 {@link #encodeUrl(String)} 编码，设置请求头和超时
     */
    protected HttpURLConnection createConnection(String url, Map<String, Object> requestPropertyHashMap) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
        if (requestPropertyHashMap != null) {
            for (Map.Entry<String, Object> entry : requestPropertyHashMap.entrySet()) {
                // Headers with null values are skipped; others are sent as their toString text.
                if (entry.getValue() != null) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        conn.setConnectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);
        conn.setReadTimeout(DEFAULT_HTTP_READ_TIMEOUT);
        return conn;
    }

    /**
     * 编码地址中的非法字符，保留已有的%XX和分隔符
     */
    protected String encodeUrl(String url) {
        return Uri.encode(url, ALLOWED_URI_CHARS);
    }

    /** The host of a URL, or the text itself when it is no URL (a placeholder left in it). */
    protected static String hostOf(String url) {
        try {
            return new URL(url).getHost();
        } catch (java.net.MalformedURLException e) {
            return url;
        }
    }
}
