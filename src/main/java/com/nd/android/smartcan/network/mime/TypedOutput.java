package com.nd.android.smartcan.network.mime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body: its mime type, its length in bytes (-1 when unknown) and a way to write it.
 */
public interface TypedOutput {
    /** The file name of the part, or null when it is not a file. */
    String fileName();

    String mimeType();

    /**
     * In bytes, or -1 when unknown.
     */
    long length();

    /**
     * Called once per attempt, so a retried request writes the body again.
     */
    void writeTo(OutputStream out) throws IOException;
}
