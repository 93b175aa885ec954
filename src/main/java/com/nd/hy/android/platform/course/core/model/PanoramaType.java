package com.nd.hy.android.platform.course.core.model;

/**
 * 全景资源的mime类型
 *
 */
public interface PanoramaType {

    /**
     * 全景图
     */
    int PANORAMA_PHOTO = 402;
    /**
     * 全景视频
     */
    int PANORAMA_VIDEO = 403;
}
