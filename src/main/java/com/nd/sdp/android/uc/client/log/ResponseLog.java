/*
 * Renders a retrofit Response for logging, as a cached text block through render or as a cached
 * ordered map through getMapLog. Each is built on its first call and kept, so an instance reflects
 * only the first response it sees. Both forms read the body through generateBody, which copies the
 * whole input stream into memory and decodes it as UTF-8.
 */
package com.nd.sdp.android.uc.client.log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class ResponseLog implements IRenderable<Response> {

    private String output;
    private Map<String, String> mKvMessage;

    public ResponseLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String render(final Response response) {
        if (output == null) {
            output = generateContent(response);
        }

        return output;
    }

    public Map<String, String> getMapLog(final Response response) {
        if (mKvMessage == null) {
            mKvMessage = generateMapLog(response);
        }
        return mKvMessage;
    }

    /**
     * Returns an empty map for null. Otherwise the keys are >>> for the URL, >>H for the headers
     * joined as name:value lines, and >>B for the body, in that order.
     */
    private Map<String, String> generateMapLog(final Response response) {
        Map<String, String> kvMessage = new LinkedHashMap<>();
        if (response != null) {
            kvMessage.put(">>>", response.getUrl());

            StringBuilder sbHeader = new StringBuilder();
            for (final Header header : response.getHeaders()) {
                sbHeader.append(header.getName()).append(":").append(header.getValue()).append('\n');
            }
            kvMessage.put(">>H", sbHeader.toString());
            sbHeader.setLength(0);
            generateBody(response, sbHeader);

            kvMessage.put(">>B", sbHeader.toString());
        }
        return kvMessage;
    }

    /**
     * A null response yields [EMPTY]. Otherwise the text holds the status and URL, then the
     * reason, the headers on separate lines and the body after Body:.
     */
    private String generateContent(final Response response) {
        final String output;

        if (response == null) {
            output = "[EMPTY]";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(">>> ").append(response.getStatus()).append(" ")
                    .append(response.getUrl());

            builder.append("Reason: ").append(response.getReason());

            for (final Header header : response.getHeaders()) {
                builder.append('\n')
                        .append(header.getName())
                        .append(": ")
                        .append(header.getValue());
            }

            builder.append("\nBody: ");
            generateBody(response, builder);

            output = builder.toString();
        }

        return output;
    }

    /**
     * render and getMapLog each call this, so using both reads the body input twice. A null body
     * gives [EMPTY], and an IOException while copying logs the body's toString marked (unread?).
     */
    private void generateBody(final Response response, final StringBuilder appendTo) {
        final TypedInput body = response.getBody();
        if (body == null) {
            appendTo.append("[EMPTY]");
        } else {
            appendTo.append("\n");
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                IOUtils.copy(body.in(), baos);
                appendTo.append(baos.toString("UTF-8"));
            } catch (IOException e) {
                appendTo.append(body.toString()).append("(unread?)");
            }
        }
    }
}
