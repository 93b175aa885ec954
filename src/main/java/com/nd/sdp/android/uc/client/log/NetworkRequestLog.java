/*
 * Renders a smartcan NetworkRequest for logging, either as one text block through render or as an
 * ordered map through getMapLog. Each form is built on its first call and cached on the instance,
 * so later calls return it even when given a different request; use a new instance for each
 * request. Both forms share generateBody, which decodes form-encoded and byte-array bodies as
 * UTF-8 and falls back to toString for any other body type.
 */
package com.nd.sdp.android.uc.client.log;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.mime.TypedByteArray;
import com.nd.android.smartcan.network.mime.TypedFormUrlEncoded;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.sdp.android.uc.client.util.MethodMapper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

public class NetworkRequestLog implements IRenderable<NetworkRequest> {

    private String mOutput;
    private Map<String, String> mKvMessage;

    public NetworkRequestLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String render(final NetworkRequest data) {
        if (mOutput == null) {
            mOutput = generateOutput(data);
        }

        return mOutput;
    }

    public Map<String, String> getMapLog(final NetworkRequest data) {
        if (mKvMessage == null) {
            mKvMessage = generateMapLog(data);
        }
        return mKvMessage;
    }

    /**
     * Returns an empty map for null data. Otherwise it holds three entries in insertion order: <<<
     * is the method name and URL, <<H is each header as name:value plus a newline, and <<B is the
     * body text. For example, one header Accept with value text/html gives Accept:text/html
     * followed by a newline under <<H.
     */
    private Map<String, String> generateMapLog(final NetworkRequest data) {
        Map<String, String> kvMessage = new LinkedHashMap<>();
        if (data != null) {
            kvMessage.put("<<<", MethodMapper.getMethodName(data.getMethod()) + " " + data.getUrl());

            StringBuilder sbHeader = new StringBuilder();
            for (final Header header : data.getHeaders()) {
                sbHeader.append(header.getName()).append(':').append(header.getValue()).append('\n');
            }
            kvMessage.put("<<H", sbHeader.toString());
            // Clears the header text so the same builder collects only the body.
            sbHeader.setLength(0);
            generateBody(data, sbHeader);
            kvMessage.put("<<B", sbHeader.toString());
        }
        return kvMessage;
    }

    /**
     * A null request yields [EMPTY]; otherwise each header starts on a new line as name: value,
     * and the body follows a Body: label.
     */
    private String generateOutput(final NetworkRequest data) {
        String output;

        if (data == null) {
            output = "[EMPTY]";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("\n<<< [").append(MethodMapper.getMethodName(data.getMethod())).append("] ")
                    .append(data.getUrl());

            for (final Header header : data.getHeaders()) {
                builder.append('\n')
                        .append(header.getName())
                        .append(": ")
                        .append(header.getValue());
            }

            builder.append("\nBody: ");
            generateBody(data, builder);

            output = builder.toString();
        }

        return output;
    }

    private void generateBody(final NetworkRequest data, final StringBuilder appendTo) {
        final TypedOutput body = data.getOutput();
        if (body == null) {
            appendTo.append("[EMPTY]");
        } else {

            if (body instanceof TypedFormUrlEncoded
                    || body instanceof TypedByteArray) {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

                try {
                    body.writeTo(byteStream);
                    appendTo.append(byteStream.toString("utf-8"));
                } catch (IOException e) {
                    // If writing fails, the body's toString is logged, marked (unread?).
                    appendTo.append(body.toString()).append("(unread?)");
                }
            } else {
                appendTo.append(body.toString());
            }
        }
    }
}
