/*
 * Text body stored as UTF-8 bytes in the byte-array body it extends. It is labelled text/plain;
 * charset=UTF-8 unless another mime type is given.
 */
package com.nd.android.smartcan.network.mime;

import java.io.UnsupportedEncodingException;

/**
 * A UTF-8 text body, sent as text/plain.
 */
public class TypedString extends TypedByteArray {

    public TypedString(String string) {
        super("text/plain; charset=UTF-8", convertToBytes(string));
    }

    /**
     * The bytes are UTF-8 whatever charset mimeType names.
     */
    public TypedString(String string, String mimeType) {
        super(mimeType, convertToBytes(string));
    }

    /**
     * A null string throws NullPointerException; the encoding exception cannot occur since every
     * Java platform supports UTF-8.
     */
    public static byte[] convertToBytes(String string) {
        try {
            return string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        try {
            return "TypedString[" + new String(getBytes(), "UTF-8") + "]";
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError("Must be able to decode UTF-8");
        }
    }
}
