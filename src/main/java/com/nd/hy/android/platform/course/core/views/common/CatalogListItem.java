/*
 * Node in the catalog list that holds its type, payload and title, plus display state. That state
 * covers whether the node is expanded, the children stored while it is collapsed, and whether it
 * is the first or last child among its siblings. Nodes start expanded, and construction logs the
 * title and type name.
 */
package com.nd.hy.android.platform.course.core.views.common;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 目录列表节点
 */
public class CatalogListItem<T>{

    ItemType mItemType;
    T mData;
    String mTitle;
    List<CatalogListItem> mCollapsedChildren;
    /**
     * Starts expanded; mCollapsedChildren stays null until setCollapsedChildren is called.
     */
    boolean mExpanded = true;
    boolean mFirstChild;
    boolean mLastChild;

    public CatalogListItem(ItemType itemType, T data, String title) {
        mItemType = itemType;
        mData = data;
        mTitle = title;
        // itemType must be non-null, since name() is called on it here.
        Log.d("CatalogListItem", title + " - " + itemType.name());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ItemType getItemType() {
        return mItemType;
    }

    public T getData() {
        return mData;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setCollapsedChildren(List<CatalogListItem> collapsedChildren) {
        mCollapsedChildren = collapsedChildren;
    }

    public List<CatalogListItem> getCollapsedChildren() {
        return mCollapsedChildren;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public boolean isFirstChild() {
        return mFirstChild;
    }

    public void setFirstChild(boolean firstChild) {
        mFirstChild = firstChild;
    }

    public boolean isLastChild() {
        return mLastChild;
    }

    public void setLastChild(boolean lastChild) {
        mLastChild = lastChild;
    }
}
