/*
 * Serializable value holder for one document page: its number, title, full image URL and thumbnail
 * URL, each set and read through plain accessors with no checks.
 */
package com.nd.sdp.ele.android.reader.core.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Page implements Serializable {

    public Page() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置页码
     */
    public void setNumber(int number) {
        this.mNumber = number;
    }

    /**
     * 设置页面URL
     */
    public void setPageUrl(String pageUrl) {
        this.mPageUrl = pageUrl;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }


    /**
     * 页码
     */
    public int getNumber() {
        return mNumber;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * 文档图片URL
     */
    public String getPageUrl() {
        return mPageUrl;
    }

    /**
     * 文档缩略图片URL
     */
    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String url) {
        this.mThumbnailUrl = url;
    }

    /**
     * Page number as given by the caller; it defaults to 0 and is not checked against the
     * document's page count.
     */
    private int mNumber;

    private String mTitle;

    private String mPageUrl;

    private String mThumbnailUrl;
}
