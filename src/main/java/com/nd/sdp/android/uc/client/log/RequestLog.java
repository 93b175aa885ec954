/*
 * Renders a retrofit Request as a cached text block. The first render builds the method, URL,
 * headers and body, and later calls return that same text whatever request they get.
 */
package com.nd.sdp.android.uc.client.log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.mime.FormUrlEncodedTypedOutput;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;

public class RequestLog implements IRenderable<Request> {

    private String output;

    public RequestLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String render(final Request request) {
        if (output == null) {
            output = generateContent(request);
        }

        return output;
    }

    /**
     * Unlike the other renderers it has no null check, so a null request throws
     * NullPointerException here.
     */
    private String generateContent(final Request request) {
        StringBuilder builder = new StringBuilder();
        builder.append("\n<<< [").append(request.getMethod()).append("] ")
                .append(request.getUrl());

        for (final Header header : request.getHeaders()) {
            builder.append('\n')
                    .append(header.getName())
                    .append(": ")
                    .append(header.getValue());
        }

        final TypedOutput body = request.getBody();
        builder.append("\nBody: ");
        if (body == null) {
            builder.append("[EMPTY]");
        } else {
            // A non-empty body starts on its own line after the Body: label. Form-encoded and
            // byte-array bodies are written out and decoded as UTF-8, and others use toString.
            builder.append('\n');
            if (body instanceof FormUrlEncodedTypedOutput
                    || body instanceof TypedByteArray) {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

                try {
                    body.writeTo(byteStream);
                    builder.append(byteStream.toString("utf-8"));
                } catch (IOException e) {
                    // A failed write falls back to toString, marked (unread?).
                    builder.append(body.toString()).append("(unread?)");
                }
            } else {
                builder.append(body.toString());
            }
        }

        return builder.toString();
    }
}
