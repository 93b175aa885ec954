package com.nd.hy.android.image.viewer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the image viewer shows: the images (by address), which one is shown first (1-based) and
 * whether the user may delete them. The viewer hands the same config back with the deleted images
 * marked DELETED.
 */
public class ImageConfig implements Serializable {

    /**
     * The list is handed out live: adding images or marking them DELETED changes this config
     * itself.
     */
    private final List<Image> mImages = new ArrayList<>();
    /**
     * Counted from 1. The viewer clamps it into range, so 0 shows the first image and a too large
     * value shows the last.
     */
    private int mCurrentIndex = 1;
    private boolean mDeletable;
    private boolean mFitWidth;

    public List<Image> getImages() {
        return mImages;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public boolean isDeletable() {
        return mDeletable;
    }

    /**
     * @return true when each image fills the screen's width (a tall image then scrolls), false when it fits whole
     */
    public boolean isFitWidth() {
        return mFitWidth;
    }

    public enum ImageState {
        NORMAL, DELETED
    }

    /**
     * The viewer sets the state on these objects in place.
     */
    public static class Image implements Serializable {

        private final String mUrl;
        private ImageState mImageState = ImageState.NORMAL;

        public Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }

        public ImageState getImageState() {
            return mImageState;
        }

        public void setImageState(ImageState imageState) {
            mImageState = imageState;
        }
    }

    public static class Builder {

        /**
         * build() returns this same instance, so calls on the builder after build() still change
         * the built config.
         */
        private final ImageConfig mConfig = new ImageConfig();

        public Builder addImages(List<Image> images) {
            if (images != null) {
                mConfig.mImages.addAll(images);
            }
            return this;
        }

        /**
         * @param currentIndex the image shown first, counted from 1
         */
        public Builder setCurrentIndex(int currentIndex) {
            mConfig.mCurrentIndex = currentIndex;
            return this;
        }

        public Builder setDeletable(boolean deletable) {
            mConfig.mDeletable = deletable;
            return this;
        }

        public Builder setFitWidth(boolean fitWidth) {
            mConfig.mFitWidth = fitWidth;
            return this;
        }

        public ImageConfig build() {
            return mConfig;
        }
    }
}
