/*
 * Serializable model of an opened document: title, URI, type, pages and current page index. When
 * no id has been set, the id is derived from URI and title on first read, so callers may skip
 * setId. Pages live in one mutable list that addPage appends to and setPageList replaces.
 */
package com.nd.sdp.ele.android.reader.core.model;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Document implements Serializable {
    public static final int DEFAULT_CURRENT_PAGE = 0;

    public Document(String title) {
        this.mTitle = title;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {

        // With no id, it becomes URI plus title: "a.pdf" and "Intro" give "a.pdfIntro", and a null
        // title is appended as "null". The result is cached, so later title or URI changes keep
        // the old id.
        if (TextUtils.isEmpty(mId)) {
            mId = mDocUri + mTitle;
        }

        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public Type getDocType() {
        return mDocType;
    }

    public void setDocType(Type docType) {
        this.mDocType = docType;
    }

    public String getDocUri() {
        return mDocUri;
    }

    public void setDocUri(String docUri) {
        this.mDocUri = docUri;
    }

    /**
     * The unchecked cast lets callers read pages as a Page subtype; a wrong element type fails
     * only when an element is used.
     */
    @SuppressWarnings("unchecked")
    public <T extends Page> List<T> getPageList() {
        return (List<T>) mPageList;
    }

    public void setPageList(List<Page> pageList) {
        this.mPageList = pageList;
    }

    public Document addPage(Page page) {
        mPageList.add(page);
        return this;
    }

    public int getCurPage() {
        return mCurPage;
    }

    public void setCurPage(int curPage) {
        this.mCurPage = curPage;
    }

    /**
     * 文档ID
     */
    private String mId;

    /**
     * 文档标题
     */
    private String mTitle;

    /**
     * 文档类型
     */
    private Type mDocType = Type.UNKNOWN;

    /**
     * 文档地址
     */
    private String mDocUri = "";

    /**
     * 文档页面列表
     */
    private List<Page> mPageList = new ArrayList<>();

    /**
     * 当前页码
     */
    private int mCurPage = DEFAULT_CURRENT_PAGE;

    public static enum Type implements Serializable{
        /**
         * PDF文档
         */
        PDF,
        /**
         * HTML文档
         */
        HTML,

        /**
         * 图片文档
         */
        IMAGE,

        /**
         * 未知文档
         */
        UNKNOWN;

        Type() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
