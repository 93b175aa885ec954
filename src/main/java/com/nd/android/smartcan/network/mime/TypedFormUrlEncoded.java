/*
 * Accumulates name=value pairs, joined by '&', in an in-memory buffer in the order addField is
 * called. length() is the buffer's current byte count and writeTo copies the buffer out, so both
 * reflect every field added so far.
 */
package com.nd.android.smartcan.network.mime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * An application/x-www-form-urlencoded body, built field by field.
 */
public class TypedFormUrlEncoded implements TypedOutput {
    private final ByteArrayOutputStream content = new ByteArrayOutputStream();

    public void addField(String name, String value) {
        addField(name, true, value, true);
    }

    /**
     * With both flags true, addField("a b", "x&y") appends "a+b=x%26y". Passing false for a flag
     * writes that string as given, so it must already be encoded.
     */
    public void addField(String name, boolean encodeName, String value, boolean encodeValue) {
        if (name == null) {
            throw new NullPointerException("name");
        }
        if (value == null) {
            throw new NullPointerException("value");
        }
        // The separator goes in only once a pair exists, giving "a=1&b=2" with no leading or
        // trailing '&'.
        if (content.size() > 0) {
            content.write('&');
        }
        try {
            String n = encodeName ? URLEncoder.encode(name, "UTF-8") : name;
            String v = encodeValue ? URLEncoder.encode(value, "UTF-8") : value;
            content.write(n.getBytes("UTF-8"));
            content.write('=');
            content.write(v.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public long length() {
        return content.size();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content.toByteArray());
    }
}
