/*
 * Static helpers that read and write 16- and 32-bit integers and unsigned bytes in byte arrays at
 * a given offset, with no bounds checks beyond Java's array indexing.
 */
package com.nd.sdp.im.transportlayer.protocol;

public final class ByteUtils {

    public static void writeIntLE(int src, byte[] dst, int offset) {
    	dst[offset] = (byte) (0xFF & src);
    	dst[offset+1] = (byte) (0xFF & (src >> 8));
    	dst[offset+2] = (byte) (0xFF & (src >> 16));
    	dst[offset+3] = (byte) (0xFF & (src >> 24));
    }

    public static int readIntLE(final byte[] value, final int offset)
    {
        int v = 0;
        // Each byte is lifted from -128..127 to 0..255 before shifting, and the top byte's shift
        // wraps, so FF FF FF FF reads as -1.
        v += value[offset]>=0?value[offset]: 256 + value[offset];
        v += (value[offset+1]>=0?value[offset+1]: 256 + value[offset+1])<<8;
        v += (value[offset+2]>=0?value[offset+2]: 256 + value[offset+2])<<16;
        v += (value[offset+3]>=0?value[offset+3]: 256 + value[offset+3])<<24;
        return v;
    }

    public static int readShortLE(final byte[] value, final int offset)
    {
        int v = 0;
        // The byte at offset is the high half, matching writeShortLE, so 0x444E is stored and read
        // back as 0x44 then 0x4E.
        v += (value[offset]>=0?value[offset]: 256 + value[offset])<<8;
        v += (value[offset+1]>=0?value[offset+1]: 256 + value[offset+1]);
        return v;
    }

    public static int readUnsignedByte(final byte[] value, final int offset)
    {
        return value[offset]>=0?value[offset]: 256 + value[offset];
    }

    public static void writeShortLE(int shortValue, byte[] value, int offset)
    {
        value[offset+1] = (byte) (shortValue & 0xFF);
        value[offset] = (byte) ((shortValue >> 8) & 0xFF);
    }
}
