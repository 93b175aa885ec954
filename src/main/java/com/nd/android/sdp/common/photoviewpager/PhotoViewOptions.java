package com.nd.android.sdp.common.photoviewpager;

import android.os.Bundle;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.android.sdp.common.photoviewpager.callback.OnVideoPlayCallback;
import com.nd.android.sdp.common.photoviewpager.downloader.ExtraDownloader;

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
    private final Class<? extends IExternalView> externalView;
    private final Bundle externalViewArg;
    private final boolean disableOrigin;
    private final int requestCode;
    private final ExtraDownloader extraDownloader;
    private final OnVideoPlayCallback videoPlayCallback;

    /**
     * Every builder field is copied. A field never set on the builder keeps Java's default: null,
     * false, or 0. A defaultPosition of 0 shows the first item.
     */
    private PhotoViewOptions(Builder builder) {
        this.externalView = builder.externalView;
        this.externalViewArg = builder.externalViewArg;
        this.disableOrigin = builder.disableOrigin;
        this.requestCode = builder.requestCode;
        this.extraDownloader = builder.extraDownloader;
        this.videoPlayCallback = builder.videoPlayCallback;
        this.defaultPosition = builder.defaultPosition;
        this.callback = builder.callback;
        this.imageView = builder.imageView;
        this.longClickListener = builder.longClickListener;
    }

    /**
     * Index of the item shown first, 0 unless set.
     */
    public int getDefaultPosition() {
        return defaultPosition;
    }

    /**
     * The caller's source of thumbnail views; may be null.
     */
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

    /** The class of the view laid over the viewer, or null. */
    public Class<? extends IExternalView> getExternalView() {
        return externalView;
    }

    /** The arguments the external view is made from, or null. */
    public Bundle getExternalViewArg() {
        return externalViewArg;
    }

    /** True when the original picture may not be opened. */
    public boolean isDisableOrigin() {
        return disableOrigin;
    }

    /** The code the viewer's result is returned under, 0 for none. */
    public int getRequestCode() {
        return requestCode;
    }

    /** The host's downloader of originals and videos, or null. */
    public ExtraDownloader getExtraDownloader() {
        return extraDownloader;
    }

    /** Told when a video starts playing, or null. */
    public OnVideoPlayCallback getVideoPlayCallback() {
        return videoPlayCallback;
    }

    /**
     * Setters may be called in any order and more than once, and the last value wins. Objects such
     * as the Bundle and listeners are passed on by reference, not copied.
     */
    public static class Builder {
        private Class<? extends IExternalView> externalView;
        private Bundle externalViewArg;
        private boolean disableOrigin;
        private int requestCode;
        private ExtraDownloader extraDownloader;
        private OnVideoPlayCallback videoPlayCallback;

        public Builder externalView(Class<? extends IExternalView> externalView) {
            this.externalView = externalView;
            return this;
        }

        public Builder externalViewArg(Bundle externalViewArg) {
            this.externalViewArg = externalViewArg;
            return this;
        }

        public Builder disableOrigin(boolean disableOrigin) {
            this.disableOrigin = disableOrigin;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder extraDownloader(ExtraDownloader extraDownloader) {
            this.extraDownloader = extraDownloader;
            return this;
        }

        public Builder onVideoPlayCallback(OnVideoPlayCallback videoPlayCallback) {
            this.videoPlayCallback = videoPlayCallback;
            return this;
        }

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

        /**
         * Each call builds new options from the builder's current values, so later builder changes
         * do not affect options already built.
         */
        public PhotoViewOptions build() {
            return new PhotoViewOptions(this);
        }
    }
}
