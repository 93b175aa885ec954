/*
 * Serializable holder of what is to be shared, so every field must stay serializable. The first
 * constructor fills plain link sharing, as ShareJsInterface uses it. The second fills component
 * sharing and adds the image dentry id, the component page URL and the business type, which the
 * first leaves null.
 */
package com.nd.android.socialshare;

import java.io.Serializable;

/**
 * 要分享的内容：标题、正文、链接、图片（地址、内容服务 id 或资源）、音视频与业务类型
 */
public class ShareObject implements Serializable {
    private static final long serialVersionUID = 3081652230958215611L;

    private String title;
    private String content;
    private String targetUrl;
    private String imageUrl;
    private String imageDentryId;
    /**
     * An Integer rather than an int, so null can stand for no resource image.
     */
    private Integer imageResId;
    private String audioUrl;
    private String videoUrl;
    private String appWebsiteUrl;
    private String jumpCmpUrl;
    private String shareBizType;

    /**
     * Leaves imageDentryId, jumpCmpUrl and shareBizType null; ShareJsInterface passes url third
     * and image fourth here.
     */
    public ShareObject(String title, String content, String targetUrl, String imageUrl, Integer imageResId,
                       String audioUrl, String videoUrl, String appWebsiteUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.imageResId = imageResId;
        this.audioUrl = audioUrl;
        this.videoUrl = videoUrl;
        this.appWebsiteUrl = appWebsiteUrl;
    }

    /** 组件分享：网页链接与组件页面地址 */
    public ShareObject(String title, String content, String imageUrl, String imageDentryId, Integer imageResId,
                       String targetUrl, String jumpCmpUrl, String appWebsiteUrl, String shareBizType) {
        // Argument order differs from the other constructor: image URL comes third and target URL
        // sixth, so positional calls are easy to swap. audioUrl and videoUrl stay null here.
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.imageDentryId = imageDentryId;
        this.imageResId = imageResId;
        this.targetUrl = targetUrl;
        this.jumpCmpUrl = jumpCmpUrl;
        this.appWebsiteUrl = appWebsiteUrl;
        this.shareBizType = shareBizType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * targetUrl is the only field with a setter, so it alone can be replaced after construction
     * while the rest stay as built.
     */
    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageDentryId() {
        return imageDentryId;
    }

    public Integer getImageResId() {
        return imageResId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAppWebsiteUrl() {
        return appWebsiteUrl;
    }

    public String getJumpCmpUrl() {
        return jumpCmpUrl;
    }

    public String getShareBizType() {
        return shareBizType;
    }
}
