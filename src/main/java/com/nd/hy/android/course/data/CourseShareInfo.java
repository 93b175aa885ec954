/*
 * Carries what is needed to share a course as a link card: title, text, web link, an image given
 * by imgUrl and md5 plus imgResId, the source passed at component setup, and the card URL. It is a
 * plain Serializable holder with no logic. Every field starts null until its setter is called.
 */
package com.nd.hy.android.course.data;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 课程分享数据类
 */

public class CourseShareInfo implements Serializable {
    /**
     * 链接类分享标题
     */
    private String shareTitle;

    /**
     * 链接类分享图片对应的URL（需要先上传在能获取md5和imgUrl）
     */
    private String imgUrl;

    /**
     * Stored and returned as given, separately from imgUrl and md5.
     */
    private String imgResId;
    /**
     * 链接类分享图片对应的MD5（需要先上传在能获取md5和imgUrl）
     */
    private String md5;

    /**
     * 链接类对应的链接
     */
    private String shareWeblink;


    /**
     * 文本描述
     */
    private String shareContent;

    /**
     * 分享卡片来源，初始化组件时传入的source
     */
    private String source;

    /**
     * 分享卡片url
     */
    private String component_url;

    /**
     * The Boolean.FALSE branch never executes, so construction leaves every field null.
     */
    public CourseShareInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getImgResId() {
        return imgResId;
    }

    public void setImgResId(String imgResId) {
        this.imgResId = imgResId;
    }

    public String getShareWeblink() {
        return shareWeblink;
    }

    public void setShareWeblink(String shareWeblink) {
        this.shareWeblink = shareWeblink;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The accessors keep the field's underscore name, so bean-based tools see a property named
     * component_url.
     */
    public String getComponent_url() {
        return component_url;
    }

    public void setComponent_url(String component_url) {
        this.component_url = component_url;
    }
}
