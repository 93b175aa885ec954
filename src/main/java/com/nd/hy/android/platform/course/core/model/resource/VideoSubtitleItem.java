/*
 * Serializable bean for one subtitle track, built whole through the three-argument constructor or
 * piece by piece through the setters.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;

/**
 * 视频字幕：是否默认字幕、标题（语言）与字幕文件地址
 */
public class VideoSubtitleItem implements Serializable {

    private boolean isDefault;
    private String title;
    private String url;

    public VideoSubtitleItem() {
    }

    public VideoSubtitleItem(boolean isDefault, String title, String url) {
        this.isDefault = isDefault;
        this.title = title;
        this.url = url;
    }

    /**
     * The getter is isDefault and the setter is setDefault, so bean-style tools see the property
     * as default, not isDefault.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
