/*
 * Serializable tree node for a course catalog: each node has an id, a title, child catalogs and
 * the resources directly under it, plus display state for level, index and whether it is expanded.
 * Setters store the lists by reference, so later changes to a list passed in show in the node. The
 * extra-data map is skipped by Jackson and starts empty for each node.
 */
package com.nd.hy.android.platform.course.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class PlatformCatalog implements Serializable {
    private String mCatalogId;
    private String mTitle;

    private List<PlatformCatalog> mChildren;
    private List<PlatformResource> mResources;

    /**
     * New nodes start expanded; level and index default to 0 until set.
     */
    private boolean mExpand = true;
    private int mLevel;
    private int mIndex;

    /**
     * No setter exists, so callers add entries through getExtData rather than replacing the map.
     */
    @JsonIgnore private ExtendData mExtData = new ExtendData();

    public PlatformCatalog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCatalogId() {
        return mCatalogId;
    }

    public void setCatalogId(String catalogId) {
        mCatalogId = catalogId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public List<PlatformCatalog> getChildren() {
        return mChildren;
    }

    public void setChildren(List<PlatformCatalog> children) {
        mChildren = children;
    }

    public List<PlatformResource> getResources() {
        return mResources;
    }

    public void setResources(List<PlatformResource> resources) {
        mResources = resources;
    }

    public ExtendData getExtData() {
        return mExtData;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public boolean isExpand() {
        return mExpand;
    }

    public void setExpand(boolean expand) {
        mExpand = expand;
    }
}
