/*
 * Parses the fixed header at the start of each received frame: a flag at offset 0, a version byte
 * at 2, an operation byte at 3 and the body length at 4. SdpPacketProcessor builds it from raw
 * bytes and later reads the operation to choose how the body is decoded.
 */
package com.nd.sdp.im.transportlayer.connection;

import com.nd.sdp.im.transportlayer.protocol.ByteUtils;
import com.nd.sdp.imapp.fix.Hack;

public class SdpPacketHeader implements com.nd.sdp.transport.packet.PacketHeader {

    public static String TAG = "SDPPacketHeader";

    private int flag = 0, version = 0, operation = 0;
    private int contentLength = 0;
    private int packetLength = 0;

    private byte[] rawBytes = null;

    public SdpPacketHeader(byte[] headerBytes, int packetLength) {
        // Eight bytes cover every field parseHeader reads; packetLength must also be no larger
        // than the array, or the copy below throws, and a negative value fails when the array is
        // allocated.
        if (headerBytes == null || headerBytes.length < 8) {
            throw new IllegalArgumentException("Wrong Header");
        }
        this.rawBytes = new byte[packetLength];
        System.arraycopy(headerBytes, 0, rawBytes, 0, packetLength);
        parseHeader(headerBytes);

        this.packetLength = packetLength;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void parseHeader(byte[] headerBytes) {
        flag = ByteUtils.readShortLE(headerBytes, 0);
        version = ByteUtils.readUnsignedByte(headerBytes, 2);
        operation = ByteUtils.readUnsignedByte(headerBytes, 3);
        contentLength = ByteUtils.readIntLE(headerBytes, 4);
    }

    /**
     * A frame counts as valid only when the flag equals this constant; version and operation are
     * not checked.
     */
    @Override
    public boolean isValid() {
        return flag == 0x444E;
    }

    @Override
    public String toString() {
        return "Flag:" + flag + " Version:" + version + " Operation:" + operation + " Content Length:"
                + contentLength;
    }

    public int getOperation() {
        return operation;
    }

    @Override
    public int getBodyLength() {
        return contentLength;
    }

    /**
     * Returns the length given to the constructor by the processor, not a value read from the
     * header bytes.
     */
    @Override
    public int getPaddingLength() {
        return packetLength;
    }

}
