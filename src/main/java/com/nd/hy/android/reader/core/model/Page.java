/*
 * Serializable model of one page of a document, holding its number, title and page URL. Each field
 * is set and read through plain accessors, and the class applies no checks or defaults.
 */
package com.nd.hy.android.reader.core.model;

import java.io.Serializable;

/**
 * 文档分页数据模型类
 */
public class Page implements Serializable {

    private int mNumber;

    private String mTitle;

    private String mPageUrl;

    public void setNumber(int number) {
        this.mNumber = number;
    }

    public void setPageUrl(String pageUrl) {
        this.mPageUrl = pageUrl;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getNumber() {
        return mNumber;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPageUrl() {
        return mPageUrl;
    }
}
