package com.nd.android.sdp.common.photoviewpager;

/**
 * How the viewer opens: the picture shown first.
 */
public class PhotoViewOptions {

    private final int defaultPosition;

    private PhotoViewOptions(Builder builder) {
        this.defaultPosition = builder.defaultPosition;
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public static class Builder {
        private int defaultPosition;

        public Builder defaultPosition(int defaultPosition) {
            this.defaultPosition = defaultPosition;
            return this;
        }

        public PhotoViewOptions build() {
            return new PhotoViewOptions(this);
        }
    }
}
