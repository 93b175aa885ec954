/*
 * Sends S3 REST upload requests with HttpURLConnection, using one connection per call. open builds
 * each request from the Url entry of the header map plus optional Date, Authorization and Host
 * values; writeFile streams a file body, readBody drains the response, and xmlValue extracts one
 * tag's text. A multipart upload calls initiateMultipartUpload, then multipartUploadPartByFile
 * once per part, then completeMultipartUpload with the ETags in part order. putObject reports
 * failure as a string, initiate and part upload return null, and complete throws.
 */
package com.nd.smartcan.content.s3.upload;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <b>说明：</b>用 HttpURLConnection 按 S3 REST 协议上传：PUT 整个对象，POST ?uploads 初始化分块，
 * PUT 分块，POST 合并。请求地址和签名头都由内容服务签发，这里只按原样发送。
 */
public class UpLoaderImpl implements IUpLoader {

    private static final String TAG = "UpLoaderImpl";
    private static final String SUCCESS = "success";
    /**
     * Connect and read timeouts in milliseconds: 10 s and 60 s.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 60 * 1000;
    private static final int BUFFER_SIZE = 32 * 1024;

    public UpLoaderImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getTokenParams(int type) {
        // Any type other than 1, not only 0, gets the putObject parameters.
        if (type == 1) {
            return "{\"method\":\"POST\",\"action\":\"initiateMultipartUpload\"}";
        }
        return "{\"method\":\"PUT\",\"action\":\"putObject\"}";
    }

    @Override
    public String putObject(Map<String, Object> headers, File file) throws Exception {
        HttpURLConnection conn = open(headers, "PUT");
        // Fixed-length streaming sends Content-Length up front and streams the body without
        // buffering it all in memory.
        conn.setFixedLengthStreamingMode((int) file.length());
        writeFile(conn, file);
        int code = conn.getResponseCode();
        // The body is read whatever the outcome; on failure it goes into the log.
        String body = readBody(conn);
        if (code / 100 == 2) {
            return SUCCESS;
        }
        Logger.w(TAG, "putObject fail " + code + " " + body);
        // A non-2xx status yields a string such as failure:403 instead of an exception; only I/O
        // errors throw.
        return "failure:" + code;
    }

    @Override
    public String initiateMultipartUpload(Map<String, Object> headers) throws Exception {
        HttpURLConnection conn = open(headers, "POST");
        conn.setFixedLengthStreamingMode(0);
        // Closing the empty output stream sends the POST with a zero-length body.
        conn.getOutputStream().close();
        int code = conn.getResponseCode();
        String body = readBody(conn);
        if (code / 100 != 2) {
            Logger.w(TAG, "initiateMultipartUpload fail " + code + " " + body);
            return null;
        }
        // Null if the 2xx body contains no UploadId element.
        return xmlValue(body, "UploadId");
    }

    @Override
    public String multipartUploadPartByFile(Map<String, Object> headers, String uploadId, File partFile) throws Exception {
        HttpURLConnection conn = open(headers, "PUT");
        conn.setFixedLengthStreamingMode((int) partFile.length());
        writeFile(conn, partFile);
        int code = conn.getResponseCode();
        String body = readBody(conn);
        if (code / 100 != 2) {
            Logger.w(TAG, "multipartUploadPart fail " + code + " " + body);
            return null;
        }
        String etag = conn.getHeaderField("ETag");
        // Surrounding quotes are stripped, so "abc" becomes abc, and completeMultipartUpload adds
        // them back. A 2xx response without an ETag header returns null.
        return etag == null ? null : etag.replace("\"", "");
    }

    @Override
    public String completeMultipartUpload(Map<String, Object> headers, String uploadId, ArrayList<String> etags) throws Exception {
        StringBuilder xml = new StringBuilder("<CompleteMultipartUpload>");
        // Parts are numbered from 1 in list order, so two etags give PartNumber 1 and 2.
        for (int i = 0; i < etags.size(); i++) {
            xml.append("<Part><PartNumber>").append(i + 1).append("</PartNumber><ETag>\"")
                    .append(etags.get(i)).append("\"</ETag></Part>");
        }
        xml.append("</CompleteMultipartUpload>");
        // Content-Length comes from the UTF-8 byte count rather than the string length, so it
        // matches what is written.
        byte[] data = xml.toString().getBytes("UTF-8");

        HttpURLConnection conn = open(headers, "POST");
        conn.setRequestProperty("Content-Type", "application/xml");
        conn.setFixedLengthStreamingMode(data.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(data);
        } finally {
            out.close();
        }
        int code = conn.getResponseCode();
        String body = readBody(conn);
        if (code / 100 != 2) {
            // Unlike the other calls, a non-2xx status here throws.
            throw new IOException("completeMultipartUpload fail " + code + " " + body);
        }
        return SUCCESS;
    }

    private static HttpURLConnection open(Map<String, Object> headers, String method) throws IOException {
        Object url = headers.get("Url");
        // The Url entry is required; Date, Authorization and Host are sent only when present and
        // non-empty.
        if (url == null || TextUtils.isEmpty(url.toString())) {
            throw new IOException("upload url is empty");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
        conn.setRequestMethod(method);
        conn.setDoOutput(true);
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        for (String key : new String[]{"Date", "Authorization", "Host"}) {
            Object value = headers.get(key);
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                conn.setRequestProperty(key, value.toString());
            }
        }
        return conn;
    }

    private static void writeFile(HttpURLConnection conn, File file) throws IOException {
        InputStream in = new FileInputStream(file);
        OutputStream out = conn.getOutputStream();
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            // Copies in 32 KiB chunks, and both streams are closed in finally.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    private static String readBody(HttpURLConnection conn) {
        InputStream in = null;
        // Non-2xx responses are read through getErrorStream, which can be null when there is no
        // body; that case and any IOException both give an empty string.
        try {
            in = conn.getResponseCode() / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }
            return bos.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }

    private static String xmlValue(String xml, String tag) {
        if (xml == null) {
            return null;
        }
        // Only the first match counts, and text containing '<', such as nested tags, does not
        // match and gives null. For example, <UploadId>abc</UploadId> yields abc.
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }
}
