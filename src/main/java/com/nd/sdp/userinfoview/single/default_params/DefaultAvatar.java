package com.nd.sdp.userinfoview.single.default_params;

/**
 * How the avatar looks while the real one is not known yet: its size and mask.
 */
public class DefaultAvatar {

    /**
     * Set once in the constructor and never changed after that.
     */
    public final int mSize;
    public final String mMask;

    public DefaultAvatar(int size, String mask) {
        mSize = size;
        mMask = mask;
    }
}
