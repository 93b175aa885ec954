/*
 * Counts the bytes passed through to a wrapped stream, starting from an optional initial count, so
 * callers can read the running total at any time.
 */
package com.nd.hy.android.logger.core.appender.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 记录已写出字节数的输出流
 */
public class RecordOutputStream extends FilterOutputStream {

    private long mCount;

    public RecordOutputStream(OutputStream out) {
        this(out, 0);
    }

    public RecordOutputStream(OutputStream out, long initialCount) {
        super(out);
        mCount = initialCount;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        mCount++;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Forwards the block straight to the wrapped stream; calling super would route through
        // write(int) byte by byte and count each byte twice. The count grows only after the write
        // returns, so a failed write is not counted.
        out.write(b, off, len);
        mCount += len;
    }

    public long getCount() {
        return mCount;
    }
}
