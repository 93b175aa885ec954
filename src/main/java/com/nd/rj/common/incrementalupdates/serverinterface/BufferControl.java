/*
 * Hands out a reusable byte buffer whose size is chosen from seven steps of 1, 2, 4, 8, 16, 32 and
 * 64 KB. In growing mode, each getBuffer call after the first allocates the next larger step until
 * 64 KB is reached, then reuses and zero-fills that array. In fixed mode, the first array is kept
 * and zero-filled on every later call.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import com.nd.sdp.imapp.fix.Hack;

import java.security.InvalidParameterException;
import java.util.Arrays;

/**
 * 缓冲控制
 *
 */
public class BufferControl {

    private static final int[] BUFFER_SIZE; // 数据缓冲区大小，单位byte
    static {
        int currentKB = 1;
        BUFFER_SIZE = new int[7];
        for (int i = 0 ; i < BUFFER_SIZE.length; i++) {
            BUFFER_SIZE[i] = currentKB * 1024;
            currentKB *= 2;
        }
    }

    private int mCurrentPosition;
    private byte[] mBuffer;
    private boolean mAutoIncreaseBuffer;

    public BufferControl() {
        checkParam();
        mAutoIncreaseBuffer = true;
        initDefaultPosition();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BufferControl(int initPosition, boolean autoIncreaseBuffer) {
        checkParam();
        mAutoIncreaseBuffer = autoIncreaseBuffer;
        // Out-of-range positions fall back to the default index 3 instead of failing.
        if (initPosition < 0 || initPosition > BUFFER_SIZE.length - 1){
            initDefaultPosition();
        } else {
            mCurrentPosition = initPosition;
        }
    }

    private void checkParam() {
        if (BUFFER_SIZE == null || BUFFER_SIZE.length == 0) {
            throw new InvalidParameterException();
        }
    }

    private void initDefaultPosition() {
        // With seven steps this is index 3, so the default starting buffer is 8 KB.
        mCurrentPosition = BUFFER_SIZE.length / 2;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public boolean isMinBufferSize() {
        return mCurrentPosition <= 0;
    }

    private boolean isMaxBufferSize() {
        return mBuffer != null && mBuffer.length == BUFFER_SIZE[BUFFER_SIZE.length - 1];
    }

    /**
     * The returned array is the instance's own buffer, and a later call may zero-fill it, so
     * callers must finish with earlier contents first. Example with the default constructor: 8 KB,
     * then 16, 32 and 64 KB, then the same 64 KB array cleared.
     */
    public byte[] getBuffer() {
        if (mAutoIncreaseBuffer) {
            if (isMaxBufferSize()) {
                Arrays.fill(mBuffer, 0, mBuffer.length, (byte) 0);
            } else {
                int bufferSize;
                if (mBuffer == null) {
                    bufferSize = BUFFER_SIZE[mCurrentPosition];
                } else {
                    bufferSize = increaseBuffer();
                }
                mBuffer = new byte[bufferSize];
            }
        } else {
            if (mBuffer == null) {
                mBuffer = new byte[BUFFER_SIZE[mCurrentPosition]];
            } else {
                Arrays.fill(mBuffer, 0, mBuffer.length, (byte) 0);
            }
        }
        return mBuffer;
    }

    private int increaseBuffer() {
        if (mCurrentPosition < BUFFER_SIZE.length - 1) {
            ++mCurrentPosition;
        }
        return BUFFER_SIZE[mCurrentPosition];
    }

}
