/*
 * Serializable model of one document: an id, title, type, URI, an ordered list of pages and the
 * index of the current page. The type starts as UNKNOWN, the URI as an empty string, the page list
 * as an empty ArrayList and the current page as 0. The id can be set explicitly or is derived from
 * the URI and title on first read.
 */
package com.nd.hy.android.reader.core.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文档数据模型类
 */
public class Document implements Serializable {

    public static final int DEFAULT_CURRENT_PAGE = 0;

    private String mId;

    private String mTitle;

    private Type mDocType = Type.UNKNOWN;

    private String mDocUri = "";

    private List<Page> mPageList = new ArrayList<>();

    private int mCurPage = DEFAULT_CURRENT_PAGE;

    public Document(String title) {
        mTitle = title;
    }

    /**
     * When no id has been set, the id is built by concatenating URI and title, e.g. URI "a.pdf"
     * with title "Doc" gives "a.pdfDoc". It is then stored, so later changes to the URI or title
     * do not change it.
     */
    public String getId() {
        if (TextUtils.isEmpty(mId)) {
            mId = mDocUri+mTitle;
        }
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public Type getDocType() {
        return mDocType;
    }

    public void setDocType(Type docType) {
        mDocType = docType;
    }

    public String getDocUri() {
        return mDocUri;
    }

    public void setDocUri(String docUri) {
        mDocUri = docUri;
    }

    public List<Page> getPageList() {
        return mPageList;
    }

    /**
     * Replaces the list reference itself, so later addPage calls write into the list passed here.
     */
    public void setPageList(List<Page> pageList) {
        mPageList = pageList;
    }

    /**
     * Returns this so that several pages can be added in one chained expression.
     */
    public Document addPage(Page page) {
        mPageList.add(page);

        return this;
    }

    public int getCurPage() {
        return mCurPage;
    }

    public void setCurPage(int curPage) {
        mCurPage = curPage;
    }

    public enum Type implements Serializable {
        PDF, HTML, IMAGE, UNKNOWN
    }

}
