/*
 * Mutable content of one share, read by SocialService when it builds the system share text.
 */
package com.nd.android.socialshare.sdk.bean;

/**
 * 一次分享的内容（文字、链接、图片）
 */
public class SocializeEntity {

    private String shareContent;
    private String title;
    private String targetUrl;
    private String imageUrl;

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Resets all four fields to null; postShare then sends an empty text and a null subject.
     */
    public void clear() {
        shareContent = null;
        title = null;
        targetUrl = null;
        imageUrl = null;
    }
}
