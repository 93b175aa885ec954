/*
 * A TypedOutput body kept in memory: length is the array length and writeTo writes every byte in
 * one call. The array is kept without copying, so later changes by the caller change what is sent.
 */
package com.nd.android.smartcan.network.mime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A body held in memory as bytes.
 */
public class TypedByteArray implements TypedOutput {
    private final String mimeType;
    private final byte[] bytes;

    public TypedByteArray(String mimeType, byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes");
        }
        // A null type becomes "application/unknown", so mimeType never returns null and
        // NetworkClientImpl always has a type to set.
        this.mimeType = mimeType == null ? "application/unknown" : mimeType;
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String fileName() {
        // A body made from bytes has no file name.
        return null;
    }

    @Override
    public String mimeType() {
        return mimeType;
    }

    @Override
    public long length() {
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }

    @Override
    public String toString() {
        return "TypedByteArray[length=" + length() + "]";
    }
}
