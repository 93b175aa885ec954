/*
 * Carries the data for one share as plain fields with getters and setters: title, text, web link,
 * component URL, image references, course details and a local image path. It is Serializable, so a
 * whole instance can be written out as one object. ShareImContent reads source, md5,
 * component_url, shareWeblink, shareTitle and shareContent from it to build the IM payload.
 * toString prints every field.
 */
package com.nd.hy.android.share.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ShareInfo implements Serializable{

    private String imgUrl;
    /**
     * When this is non-null, ShareImContent adds an image entry keyed by the value. When it is
     * null, no image is sent.
     */
    private String md5;
    private String imgResId;
    private String shareWeblink;
    private String shareContent;
    private String shareTitle;
    /**
     * The same value fills both the top-level source and the "from" field of the IM content.
     */
    private String source;
    /**
     * Becomes the link field of the IM content. shareWeblink becomes link_web.
     */
    private String component_url;
    private String courseName;
    private String courseId;
    private String content;
    private String introduction;
    private String imgLocalPath;

    public ShareInfo() {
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

    public String getComponent_url() {
        return component_url;
    }

    public void setComponent_url(String component_url) {
        this.component_url = component_url;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    /**
     * Prints all thirteen fields, each value in single quotes. shareTitle is printed after
     * component_url, not in declaration order. A null field appears as the text null, because
     * string concatenation turns null into "null".
     */
    @Override
    public String toString() {
        return "ShareInfo{imgUrl='" + imgUrl + "', md5='" + md5 + "', imgResId='" + imgResId + "', shareWeblink='"
                + shareWeblink + "', shareContent='" + shareContent + "', source='" + source + "', component_url='"
                + component_url + "', shareTitle='" + shareTitle + "', courseName='" + courseName + "', courseId='"
                + courseId + "', content='" + content + "', introduction='" + introduction + "', imgLocalPath='"
                + imgLocalPath + "'}";
    }
}
