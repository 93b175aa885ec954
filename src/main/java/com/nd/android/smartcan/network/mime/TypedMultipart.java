/*
 * Builds a multipart/form-data body from named parts. Each addPart precomputes the part's boundary
 * and header bytes. It adds the part's size to a running total that starts at the closing footer's
 * length. writeTo then streams every part's header and body in insertion order, followed by the
 * footer. One part of unknown length (-1) makes the whole length -1 from then on. Part lengths are
 * taken when the part is added, so a body must be complete before it is passed in.
 */
package com.nd.android.smartcan.network.mime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data body. Each part is written with its name, and with a filename when the
 * part is a file.
 */
public class TypedMultipart implements TypedOutput {
    private final List<MimePart> mimeParts = new ArrayList<MimePart>();
    private final byte[] footer;
    private final String boundary;
    /**
     * Total bytes of all heads, bodies and the footer, or -1 once any part's length is unknown.
     */
    private long length;

    public TypedMultipart() {
        this(UUID.randomUUID().toString());
    }

    /**
     * Package-private so a fixed boundary can be supplied instead of the random UUID the public
     * constructor uses.
     */
    TypedMultipart(String boundary) {
        this.boundary = boundary;
        footer = buildBoundary(boundary, false, true);
        length = footer.length;
    }

    public void addPart(String name, TypedOutput body) {
        addPart(name, "binary", body);
    }

    public void addPart(String name, String transferEncoding, TypedOutput body) {
        if (name == null) {
            throw new NullPointerException("Part name must not be null.");
        }
        if (body == null) {
            throw new NullPointerException("Part body must not be null.");
        }
        // isFirst is read before the add, so only the first part omits the CRLF before its
        // boundary line.
        MimePart part = new MimePart(name, transferEncoding, body, boundary, mimeParts.isEmpty());
        mimeParts.add(part);
        long size = part.size();
        // -1 is sticky: once set it stays, even if later parts have known sizes.
        if (size == -1 || length == -1) {
            length = -1;
        } else {
            length += size;
        }
    }

    public int getPartCount() {
        return mimeParts.size();
    }

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public long length() {
        return length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (MimePart part : mimeParts) {
            part.writeTo(out);
        }
        // The footer starts with CRLF, which ends the last part's body; with no parts the body is
        // only this footer.
        out.write(footer);
    }

    /**
     * With boundary "b", the first opening is "--b\r\n" (5 bytes) and later openings are
     * "\r\n--b\r\n" (7 bytes). The footer is "\r\n--b--\r\n" (9 bytes).
     */
    private static byte[] buildBoundary(String boundary, boolean first, boolean last) {
        StringBuilder sb = new StringBuilder();
        if (!first) {
            sb.append("\r\n");
        }
        sb.append("--").append(boundary);
        if (last) {
            sb.append("--");
        }
        sb.append("\r\n");
        return utf8(sb.toString());
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static final class MimePart {
        private final TypedOutput body;
        private final byte[] head;

        MimePart(String name, String transferEncoding, TypedOutput body, String boundary, boolean isFirst) {
            this.body = body;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StringBuilder sb = new StringBuilder();
            sb.append("Content-Disposition: form-data; name=\"").append(name);
            String fileName = body.fileName();
            if (fileName != null) {
                sb.append("\"; filename=\"").append(fileName);
            }
            sb.append("\"\r\nContent-Type: ").append(body.mimeType());
            long length = body.length();
            // Content-Length appears only when the body's length is known; the blank line added
            // next separates headers from the body.
            if (length != -1) {
                sb.append("\r\nContent-Length: ").append(length);
            }
            sb.append("\r\nContent-Transfer-Encoding: ").append(transferEncoding).append("\r\n\r\n");
            try {
                out.write(buildBoundary(boundary, isFirst, false));
                out.write(utf8(sb.toString()));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            head = out.toByteArray();
        }

        /**
         * A part's size is its head plus body bytes, or -1 when the body length is unknown.
         */
        long size() {
            long bodyLength = body.length();
            return bodyLength == -1 ? -1 : head.length + bodyLength;
        }

        void writeTo(OutputStream out) throws IOException {
            out.write(head);
            body.writeTo(out);
        }
    }
}
