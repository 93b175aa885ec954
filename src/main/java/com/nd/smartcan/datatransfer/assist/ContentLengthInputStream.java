/*
 * Wraps another stream and forwards every read, skip, mark, reset and close call to it unchanged.
 * It adds only a fixed content length given at construction. available() reports that length, not
 * the bytes still buffered, so its value does not shrink as data is read.
 */
package com.nd.smartcan.datatransfer.assist;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;

/**
 * 带有内容长度的输入流：长度取自服务端的响应（未知时为-1）
 */
public class ContentLengthInputStream extends InputStream {

    private final InputStream stream;
    private final long length;

    public ContentLengthInputStream(InputStream stream, long length) {
        this.stream = stream;
        this.length = length;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int available() {
        // The length is clamped to int range. Example: a 3 GB length reports Integer.MAX_VALUE
        // here. An unknown length of -1 is returned as -1.
        return (int) Math.min(length, Integer.MAX_VALUE);
    }

    /**
     * 内容总长度，超过int范围的文件也能得到正确值
     */
    public long availableLong() {
        // DefaultDataProcessorForDownFile uses this value to compute the progress total.
        return length;
    }

    @Override
    public int read() throws IOException {
        return stream.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return stream.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return stream.read(buffer, byteOffset, byteCount);
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return stream.skip(byteCount);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public void mark(int readLimit) {
        stream.mark(readLimit);
    }

    @Override
    public void reset() throws IOException {
        stream.reset();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
