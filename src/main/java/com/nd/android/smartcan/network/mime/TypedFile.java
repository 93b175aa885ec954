/*
 * Wraps a local file as a request body or multipart part whose bytes are streamed from disk only
 * when writeTo is called, so the file must still exist and be readable then. TypedMultipart reads
 * its name, length and mime type to build part headers.
 */
package com.nd.android.smartcan.network.mime;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file sent as a body or a multipart part.
 */
public class TypedFile implements TypedOutput {
    private static final int BUFFER_SIZE = 4096;

    private final String mimeType;
    private final File file;

    public TypedFile(String mimeType, File file) {
        if (file == null) {
            throw new NullPointerException("file");
        }
        // A null mime type falls back to the generic binary type, so mimeType() never returns
        // null.
        this.mimeType = mimeType == null ? "application/octet-stream" : mimeType;
        this.file = file;
    }

    public File file() {
        return file;
    }

    @Override
    public String fileName() {
        return file.getName();
    }

    @Override
    public String mimeType() {
        return mimeType;
    }

    @Override
    public long length() {
        // File.length() reads the size on each call and gives 0 for a missing file.
        return file.length();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        // The input stream is closed in finally even when a write fails; the caller's stream is
        // left open.
        InputStream in = new FileInputStream(file);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }

    @Override
    public String toString() {
        return file.getAbsolutePath() + " (" + mimeType() + ")";
    }
}
