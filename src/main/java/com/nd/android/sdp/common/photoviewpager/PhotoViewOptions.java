package com.nd.android.sdp.common.photoviewpager;

/**
 * How the viewer opens: the picture shown first, and the caller's callback that gives the
 * thumbnail views.
 */
public class PhotoViewOptions {

    private final int defaultPosition;
    private final Callback callback;

    private PhotoViewOptions(Builder builder) {
        this.defaultPosition = builder.defaultPosition;
        this.callback = builder.callback;
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public Callback getCallback() {
        return callback;
    }

    public static class Builder {
        private int defaultPosition;
        private Callback callback;

        public Builder defaultPosition(int defaultPosition) {
            this.defaultPosition = defaultPosition;
            return this;
        }

        public Builder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public PhotoViewOptions build() {
            return new PhotoViewOptions(this);
        }
    }
}
