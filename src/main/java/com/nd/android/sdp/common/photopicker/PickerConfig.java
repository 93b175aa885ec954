/*
 * Holds the picker's settings: how many images and videos may be chosen, whether the original-size
 * option, the camera and videos are offered, the done button's text, and which paths start chosen
 * or cannot be chosen. Instances come only from Builder: its setters write into a private working
 * config, and build() copies every field into a fresh PickerConfig. Setter calls made after
 * build() therefore do not change a config already built. Being Serializable, the whole config,
 * including both path lists, can travel in an Intent extra.
 */
package com.nd.android.sdp.common.photopicker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选图配置，由 Builder 构建，通过 Intent 的 "CONFIG" 传给 PhotoPickerActivity
 */
public class PickerConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 9 items when the builder does not set it.
     */
    private int maxCount = 9;
    /**
     * Defaults to a single video.
     */
    private int videoMaxCount = 1;
    /**
     * Defaults to true, so the original-size option shows unless turned off.
     */
    private boolean needOriginal = true;
    private boolean selectImagesOriginal;
    /**
     * Defaults to true, so the camera cell shows unless turned off.
     */
    private boolean showCamera = true;
    private boolean video;
    private boolean onlyVideo;
    private int doneTextRes;
    private ArrayList<String> selectImages;
    private ArrayList<String> cannotSelectImages;

    /**
     * Private, so the Builder is the only way to get a config.
     */
    private PickerConfig() {
    }

    /** 最多可选张数 */
    public int getMaxCount() {
        return maxCount;
    }

    /** 最多可选视频数 */
    public int getVideoMaxCount() {
        return videoMaxCount;
    }

    /** 是否显示“原图”选项 */
    public boolean isNeedOriginal() {
        return needOriginal;
    }

    /** 是否默认选中原图 */
    public boolean isSelectImagesOriginal() {
        return selectImagesOriginal;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /** 是否可以选视频 */
    public boolean isVideo() {
        return video;
    }

    /** 是否只选视频 */
    public boolean isOnlyVideo() {
        return onlyVideo;
    }

    /** 完成按钮的文字，0 为默认文字 */
    public int getDoneTextRes() {
        return doneTextRes;
    }

    /** 预先选中的图片路径 */
    public ArrayList<String> getSelectImages() {
        return selectImages;
    }

    /** 不能选的图片路径 */
    public ArrayList<String> getCannotSelectImages() {
        return cannotSelectImages;
    }

    public static class Builder {
        /**
         * Working copy that the setters write into; build() never hands this object out.
         */
        private final PickerConfig config = new PickerConfig();

        public Builder setMaxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }

        public Builder setVideoMaxCount(int videoMaxCount) {
            config.videoMaxCount = videoMaxCount;
            return this;
        }

        public Builder setNeedOriginal(boolean needOriginal) {
            config.needOriginal = needOriginal;
            return this;
        }

        public Builder setSelectImagesOriginal(boolean selectImagesOriginal) {
            config.selectImagesOriginal = selectImagesOriginal;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        public Builder setVideo(boolean video) {
            config.video = video;
            return this;
        }

        public Builder setDoneTextRes(int doneTextRes) {
            config.doneTextRes = doneTextRes;
            return this;
        }

        public Builder setChooseImages(ArrayList<String> chooseImages) {
            // Copies the caller's list, so later changes to that list do not reach the config;
            // null stays null.
            config.selectImages = chooseImages == null ? null : new ArrayList<String>(chooseImages);
            return this;
        }

        /**
         * Copies field by field. The path lists are shared by reference with the working config,
         * but each setChooseImages call makes a new list, so a later call does not touch a config
         * already built.
         */
        public PickerConfig build() {
            PickerConfig copy = new PickerConfig();
            copy.maxCount = config.maxCount;
            copy.videoMaxCount = config.videoMaxCount;
            copy.needOriginal = config.needOriginal;
            copy.selectImagesOriginal = config.selectImagesOriginal;
            copy.showCamera = config.showCamera;
            copy.video = config.video;
            copy.onlyVideo = config.onlyVideo;
            copy.doneTextRes = config.doneTextRes;
            copy.selectImages = config.selectImages;
            copy.cannotSelectImages = config.cannotSelectImages;
            return copy;
        }
    }
}
