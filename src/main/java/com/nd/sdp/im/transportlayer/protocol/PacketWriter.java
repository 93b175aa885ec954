/*
 * Builds an outgoing frame in a fresh byte array: an 8-byte header followed by the body. The
 * header holds two marker bytes, a 0x03 byte, the kind byte and the body length as a little-endian
 * int. The write helpers advance a shared offset and need a buffer from one of the encode methods
 * first, which also reset the offset so the writer can be reused.
 */
package com.nd.sdp.im.transportlayer.protocol;

import com.nd.sdp.imapp.fix.Hack;

public class PacketWriter {
    private int offset = 0;
    private byte[] buffer = null;

    public PacketWriter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void writeInt(int value) {
        ByteUtils.writeIntLE(value, buffer, offset);
        offset += 4;
    }

    public void writeShort(int value) {
        ByteUtils.writeShortLE(value, buffer, offset);
        offset += 2;
    }

    public void writeBytes(byte[] value) {
        int length = value.length;
        System.arraycopy(value, 0, buffer, offset, length);
        this.offset += length;
    }

    public void writeByte(int value) {
        buffer[offset] = (byte)value;
        ++offset;
    }

    public void encodeFrame(int packageKind, byte[] protobufBuffer) {
        offset = 0;
        int packageLength = protobufBuffer.length;
        // Sized exactly to header plus body, so a 5-byte body gives 13 bytes, with length bytes 05
        // 00 00 00 at offsets 4 to 7.
        buffer = new byte[packageLength + 8];
        writeShort(0x444E);
        writeByte(0x03);
        writeByte(packageKind);
        writeInt(packageLength);
        writeBytes(protobufBuffer);
    }



    public void encodeFrameWithLength(int packageKind, byte[] protobufBuffer) {
        offset = 0;
        int packageLength = protobufBuffer.length;
        buffer = new byte[packageLength + 8];
        writeShort(0x444E);
        writeByte(0x03);
        writeByte(packageKind);
        writeInt(packageLength);
        writeBytes(protobufBuffer);
    }

    public void encodeEmptyFrame(int packageKind) {
        offset = 0;
        // Header only, with the length field written as zero.
        buffer = new byte[8];
        writeShort(0x444E);
        writeByte(0x03);
        writeByte(packageKind);
        writeInt(0);
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
