package com.nd.android.sdp.common.photoviewpager;

import android.widget.ImageView;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;

/**
 * How the viewer opens: the picture shown first, the thumbnail tapped to open it, the caller's
 * callback that gives the thumbnail views, and what a long press on a picture offers.
 */
public class PhotoViewOptions {

    private final int defaultPosition;
    private final Callback callback;
    private final ImageView imageView;
    private final PluginPictureLongClickListener longClickListener;

    private PhotoViewOptions(Builder builder) {
        this.defaultPosition = builder.defaultPosition;
        this.callback = builder.callback;
        this.imageView = builder.imageView;
        this.longClickListener = builder.longClickListener;
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public Callback getCallback() {
        return callback;
    }

    /** The thumbnail tapped to open the viewer, or null. */
    public ImageView getImageView() {
        return imageView;
    }

    /** What a long press on a picture offers, or null for nothing. */
    public PluginPictureLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public static class Builder {
        private int defaultPosition;
        private Callback callback;
        private ImageView imageView;
        private PluginPictureLongClickListener longClickListener;

        public Builder defaultPosition(int defaultPosition) {
            this.defaultPosition = defaultPosition;
            return this;
        }

        public Builder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder onPictureLongClick(PluginPictureLongClickListener longClickListener) {
            this.longClickListener = longClickListener;
            return this;
        }

        public PhotoViewOptions build() {
            return new PhotoViewOptions(this);
        }
    }
}
