package com.nd.android.sdp.common.photoviewpager.callback;

/**
 * The picture could not be decoded.
 */
public interface OnImageDecodeErrorListener {
    /**
     * The exception is the decoder's own error.
     */
    void onDecodeError(Exception e);
}
