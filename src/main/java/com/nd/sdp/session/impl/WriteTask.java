/*
 * Drains an OutputQueue onto the output stream. Each packet taken is written and flushed, stamped
 * with the send time and reported through markSent. An IOException reports markFailed, and the
 * loop continues with the next packet. The loop ends when the thread is interrupted or takePacket
 * throws InterruptedException.
 */
package com.nd.sdp.session.impl;

import com.nd.sdp.im.transportlayer.packet.BaseSendPacket;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.packet.OutgoingPacket;
import com.nd.sdp.transport.session.OutputQueue;

import java.io.BufferedOutputStream;
import java.io.IOException;

public class WriteTask implements Runnable {

    private static final String TAG = WriteTask.class.getSimpleName();

    private BufferedOutputStream outputStream;
    private OutputQueue outputQueue;

    public WriteTask(BufferedOutputStream outputStream, OutputQueue outputQueue) {
        if (outputStream == null || outputQueue == null) {
            throw new IllegalArgumentException("Params outputStream or outputOperation can not be null.");
        } else {
            this.outputStream = outputStream;
            this.outputQueue = outputQueue;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                // Waits for a packet; an InterruptedException from here ends run(). A null packet
                // is skipped.
                OutgoingPacket packet = this.outputQueue.takePacket();
                if (packet != null) {
                    try {
                        // A packet whose bytes are null writes nothing and is marked neither sent
                        // nor failed.
                        if (this.writePacket(packet)) {
                            ((BaseSendPacket) packet).setTimestamp(System.currentTimeMillis());
                            this.outputQueue.markSent(packet);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        this.outputQueue.markFailed(packet);
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    private boolean writePacket(OutgoingPacket packet) throws IOException {
        boolean sent = false;
        if (packet != null) {
            byte[] packetData = packet.getBytes();
            if (packetData != null) {
                this.outputStream.write(packetData);
                // Flushing after each packet pushes it out of the BufferedOutputStream at once
                // instead of waiting for the buffer to fill.
                this.outputStream.flush();
                sent = true;
            }
        }

        return sent;
    }

}
