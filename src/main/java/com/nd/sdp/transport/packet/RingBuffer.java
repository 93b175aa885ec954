/*
 * Growable byte buffer for incoming data. Bytes are appended at writePos and consumed from readPos
 * within one contiguous array, and data never wraps past the end. When the space after writePos
 * runs out, it first compacts unread bytes to the front; when total free space is short, it grows
 * the array up to maxCapacity. The public methods other than available are synchronized on the
 * instance.
 */
package com.nd.sdp.transport.packet;

import com.nd.sdp.imapp.fix.Hack;

public class RingBuffer {

    /**
     * Defaults: 32 KiB capacity and a 1 MiB growth limit.
     */
    private int capacity = 32 * 1024;
    private int maxCapacity = 1024 * 1024;
    private byte[] buffer = null;

    private int readPos = 0;
    private int writePos = 0;

    public RingBuffer() {
        this.buffer = new byte[capacity];
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A requested capacity above 1 MiB also becomes the limit, so such a buffer never grows. A
     * smaller one, such as 64 KiB, keeps the 1 MiB limit.
     */
    public RingBuffer(int capacity) {
        if (capacity > maxCapacity) {
            this.capacity = capacity;
            this.maxCapacity = capacity;
            this.buffer = new byte[capacity];
        } else {
            this.capacity = capacity;
            this.maxCapacity = 1024 * 1024;
            this.buffer = new byte[capacity];
        }
    }


    /**
     * Returns a copy of the next bytes without consuming them, or null when bytes is not positive
     * or exceeds what is available.
     */
    public synchronized byte[] peek(int bytes) {
        byte[] retbuf = null;
        if (bytes <= available() && bytes > 0) {
            retbuf = new byte[bytes];
            System.arraycopy(this.buffer, this.readPos, retbuf, 0, bytes);
        }

        return retbuf;
    }

    /**
     * Copies, then consumes; on null the read position is unchanged.
     */
    public synchronized byte[] read(int bytes) {
        byte[] peekbuf = this.peek(bytes);
        if (peekbuf == null) {
            return null;
        } else {
            this.readPos += bytes;
            return peekbuf;
        }
    }


    /**
     * Consumes without copying; it returns false and consumes nothing when fewer bytes are
     * available.
     */
    public synchronized boolean skip(int bytes) {
        boolean ret = true;
        if (this.available() >= bytes) {
            this.readPos += bytes;
        } else {
            ret = false;
        }
        return ret;
    }

    public synchronized void write(byte[] buf, int start, int length) {
        if (buf == null || start < 0) {
            throw new IllegalArgumentException("buffer is null or pos invalid");
        } else if (length > buf.length) {
            throw new IllegalArgumentException("put buf content length invalid");
        } else {
            // Three cases: too little free space in total means grow and retry; enough in total
            // but not after writePos means compact and retry; otherwise copy directly. Example:
            // capacity 64 KiB, readPos 60 KiB, writePos 62 KiB, writing 8 KiB. Free space is 62
            // KiB but the tail is 2 KiB, so compact moves the 2 KiB to the front and the retry
            // copies at offset 2 KiB.
            if (this.freeSpace() < length) {
                // Throws when even growing to maxCapacity would leave too little room, where the
                // reachable room is maxCapacity − capacity + freeSpace.
                if (length > this.maxCapacity - this.capacity + this.freeSpace()) {
                    throw new IllegalArgumentException("no enough space:" + length + " max Remain");
                }

                // After grow the unread bytes start at index 0 and free space covers length, so
                // the retry copies directly.
                this.grow(length - this.freeSpace());
                this.write(buf, start, length);
            } else if (this.tailSpace() < length) {
                this.compact();
                this.write(buf, start, length);
            } else {
                System.arraycopy(buf, start, this.buffer, this.writePos, length);
                this.writePos += length;
            }

        }
    }

    /**
     * Moves unread bytes to index 0 so all free space sits after writePos.
     */
    private void compact() {
        int currentSize = this.available();
        System.arraycopy(this.buffer, this.readPos, this.buffer, 0, currentSize);
        this.readPos = 0;
        this.writePos = currentSize;
    }

    private void grow(int needGrowSize) {
        int newCapacity = this.newCapacity(needGrowSize);
        if (newCapacity != this.capacity) {
            byte[] newbuffer = new byte[newCapacity];
            int availableSize = this.available();
            // Empty buffer: nothing to copy, so only the positions are reset.
            if (availableSize == 0) {
                this.readPos = 0;
                this.writePos = 0;
                this.buffer = newbuffer;
                this.capacity = newCapacity;
            } else {
                System.arraycopy(this.buffer, this.readPos, newbuffer, 0, availableSize);
                this.readPos = 0;
                this.writePos = availableSize;
                this.buffer = newbuffer;
                this.capacity = newCapacity;
            }

        }
    }

    // grows by half the capacity, or by the needed size if that is larger, capped at maxCapacity
    private int newCapacity(int needGrowSize) {
        // Example with a 1 MiB limit: capacity 64 KiB and need 10 KiB gives 96 KiB; need 40 KiB
        // gives 104 KiB; capacity 800 KiB gives 1 MiB, because 1200 KiB exceeds the limit. The
        // limit is checked before need is compared.
        int halfSize = this.capacity / 2;
        int newCapacity = this.capacity + halfSize > this.maxCapacity ? this.maxCapacity :
                (halfSize < needGrowSize ? this.capacity + needGrowSize : halfSize + this.capacity);
        return newCapacity;
    }

    public int available() {
        // Unread byte count, writePos − readPos, which is 0 when both positions are 0.
        return this.writePos == 0 && this.readPos == 0 ? 0 : this.writePos - this.readPos;
    }

    /**
     * Room after writePos only; freeSpace also counts the consumed bytes before readPos, which
     * compact can reclaim.
     */
    private int tailSpace() {
        return this.capacity - this.writePos;
    }

    private int freeSpace() {
        return this.capacity - this.available();
    }
}
