/*
 * Reads the input stream on a pool thread, reports each raw chunk, buffers it and cuts the
 * buffered bytes into packets. call() loops through read, onData and RingBuffer.write, then calls
 * parseNextPacket until no whole packet remains, and each packet goes to InputCallback.onPacket.
 * End of stream, an exception or a malformed header ends the loop with onStreamClosed, while
 * interruption ends it without a callback. The read buffer and ring buffer are used only from
 * call().
 */
package com.nd.sdp.session.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.packet.PacketHeader;
import com.nd.sdp.transport.packet.PacketProcessor;
import com.nd.sdp.transport.packet.RingBuffer;
import com.nd.sdp.transport.session.InputCallback;
import com.nd.sdp.transport.session.TaskCallable;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.concurrent.RunnableFuture;

public class ReadTask<T> implements TaskCallable<T> {

    private static String TAG = ReadTask.class.getSimpleName();

    private BufferedInputStream inputStream;
    private InputCallback callback;

    private PacketProcessor packetProcessor;
    private int headerLength;

    /**
     * Each read takes up to 8 KiB. The ring buffer starts at 64 KiB, which is below RingBuffer's 1
     * MiB limit, so it can grow to 1 MiB.
     */
    private byte[] buffer = new byte[8 * 1024];
    private RingBuffer ringBuffer = new RingBuffer(64 * 1024);

    public ReadTask(BufferedInputStream inputStream, InputCallback notifyOperation, int headerLength, PacketProcessor processor) {
        if (inputStream == null || notifyOperation == null || processor == null) {
            throw new IllegalArgumentException("Params inputStream, inputOperation or packetProcessor can not be null.");
        } else if (headerLength <= 0) {
            throw new IllegalArgumentException("Param headerLength must be positive.");
        } else {
            this.inputStream = inputStream;
            this.callback = notifyOperation;
            this.packetProcessor = processor;
            this.headerLength = headerLength;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Called by ReadFutureTask.cancel; an IOException from close is only printed.
     */
    public void closeStream() {
        try {
            this.inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public RunnableFuture<T> newFutureTask() {
        // Passes itself twice: as the owner whose stream cancel closes, and as the Callable the
        // future runs.
        return new ReadFutureTask(this, this);
    }

    @Override
    public T call() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                // A result of 0 neither reports data nor ends the loop; it simply reads again.
                int readBytes = this.inputStream.read(this.buffer);
                if (readBytes > 0) {
                    this.callback.onData(this.buffer, readBytes);
                    // Raw bytes reach onData before they are buffered, so the callback sees every
                    // chunk even when it does not yet complete a packet.
                    this.ringBuffer.write(this.buffer, 0, readBytes);

                    // Drains every complete packet now buffered. For example, with a 10-byte
                    // header, a 20-byte read holding two header-only packets gives two onPacket
                    // calls.
                    for (boolean parsed = this.parseNextPacket(); parsed; parsed = this.parseNextPacket()) {
                    }
                } else if (readBytes < 0) {
                    // end of stream: the peer closed the connection
                    this.callback.onStreamClosed();
                    break;
                }
            }
        } catch (Exception e) {
            // Also catches the IllegalArgumentException thrown by parseNextPacket or
            // RingBuffer.write, so a bad header or a full buffer appears to the callback as a
            // closed stream.
            e.printStackTrace();
            this.callback.onStreamClosed();
        }

        return null;
    }

    /**
     * Returns true after consuming one packet. It returns false when fewer than headerLength bytes
     * are buffered or the body has not fully arrived, leaving the bytes for the next read. The
     * header is only peeked, so a partial packet stays intact.
     */
    private boolean parseNextPacket() {
        boolean parsed = false;
        if (this.ringBuffer.available() >= this.headerLength) {
            byte[] headerBytes = this.ringBuffer.peek(this.headerLength);
            if (headerBytes == null) {
                throw new IllegalArgumentException("get header error");
            }

            PacketHeader header = this.packetProcessor.parseHeader(headerBytes, this.headerLength);
            if (!header.isValid()) {
                throw new IllegalArgumentException("Get Invalid Header");
            }

            // A header-only packet is consumed at once and delivered with a null body.
            if (header.getBodyLength() == 0) {
                this.ringBuffer.skip(this.headerLength);
                parsed = true;
                this.callback.onPacket(header, null);
            } else if (this.ringBuffer.available() >= header.getBodyLength() + header.getPaddingLength()) {
                this.ringBuffer.skip(this.headerLength);
                byte[] body = this.ringBuffer.read(header.getBodyLength());
                this.callback.onPacket(header, body);
                parsed = true;
            }
        }

        return parsed;
    }
}
