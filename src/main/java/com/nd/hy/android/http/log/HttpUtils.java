/*
 * Copies a Retrofit request or response body into a TypedByteArray so it can be logged and then
 * read again.
 */
package com.nd.hy.android.http.log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * 把请求或响应的流式正文读入内存，便于记录后仍可继续使用
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    public static Request readBodyToBytesIfNecessary(Request request) throws IOException {
        TypedOutput body = request.getBody();
        // A missing body, or one already held in memory as a TypedByteArray, is returned
        // unchanged.
        if (body == null || body instanceof TypedByteArray) {
            return request;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole body is buffered in memory. The copy keeps the original MIME type, method, URL
        // and headers.
        body.writeTo(out);
        TypedByteArray bytes = new TypedByteArray(body.mimeType(), out.toByteArray());
        return new Request(request.getMethod(), request.getUrl(), request.getHeaders(), bytes);
    }

    public static Response readBodyToBytesIfNecessary(Response response) throws IOException {
        TypedInput body = response.getBody();
        if (body == null || body instanceof TypedByteArray) {
            return response;
        }
        // The MIME type is read before the stream is opened and consumed.
        String mimeType = body.mimeType();
        InputStream in = body.in();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new Response(response.getUrl(), response.getStatus(), response.getReason(),
                    response.getHeaders(), new TypedByteArray(mimeType, out.toByteArray()));
        } finally {
            // The original stream is closed even when reading fails. The returned Response holds
            // only the copied bytes.
            in.close();
        }
    }
}
