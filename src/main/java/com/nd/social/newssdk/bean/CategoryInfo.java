/*
 * Category record mapped by Jackson from the news service; unknown JSON keys are ignored.
 * Categories form a tree through the children list, with parent_id pointing back up. It is
 * Serializable so whole trees can be passed between components, and SlidingTabLayout uses the name
 * as a tab label.
 */
package com.nd.social.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 资讯栏目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryInfo implements Serializable {
    /**
     * Fixed serial id; changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 4281713526810373195L;

    @JsonProperty("id")
    private String mId;
    @JsonProperty("create_time")
    private long mCreateTime;
    @JsonProperty("update_time")
    private long mUpdateTime;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("desc")
    private String mDesc;
    @JsonProperty("sort")
    private int mSort;
    @JsonProperty("url")
    private String mUrl;
    @JsonProperty("cover_img")
    private String mCoverImg;
    @JsonProperty("scope_id")
    private String mScopeId;
    @JsonProperty("scope_type")
    private String mScopeType;
    /**
     * Id of the enclosing category, the upward link that matches the children list.
     */
    @JsonProperty("parent_id")
    private String mParentCategoryId;
    @JsonProperty("locale")
    private String mLocale;
    /**
     * A missing is_favorite key leaves this false.
     */
    @JsonProperty("is_favorite")
    private boolean mFavorite;
    /**
     * Stays null when the JSON has no children key; getChildCategoryInfos hides that from callers.
     */
    @JsonProperty("children")
    private List<CategoryInfo> mChildCategoryInfos;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

    /**
     * SlidingTabLayout's titleOf shows this text on the tab.
     */
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public int getSort() {
        return mSort;
    }

    public void setSort(int sort) {
        mSort = sort;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getCoverImg() {
        return mCoverImg;
    }

    public void setCoverImg(String coverImg) {
        mCoverImg = coverImg;
    }

    public String getScopeId() {
        return mScopeId;
    }

    public void setScopeId(String scopeId) {
        mScopeId = scopeId;
    }

    public String getScopeType() {
        return mScopeType;
    }

    public void setScopeType(String scopeType) {
        mScopeType = scopeType;
    }

    public String getParentCategoryId() {
        return mParentCategoryId;
    }

    public void setParentCategoryId(String parentCategoryId) {
        mParentCategoryId = parentCategoryId;
    }

    public String getLocale() {
        return mLocale;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }

    public boolean isFavorite() {
        return mFavorite;
    }

    public void setFavorite(boolean favorite) {
        mFavorite = favorite;
    }

    /** 子栏目，没有时为空列表 */
    public List<CategoryInfo> getChildCategoryInfos() {
        // When no children are stored, each call returns a new empty list, so items added to it
        // are not kept; use setChildCategoryInfos instead.
        return mChildCategoryInfos == null ? new ArrayList<CategoryInfo>() : mChildCategoryInfos;
    }

    public void setChildCategoryInfos(List<CategoryInfo> childCategoryInfos) {
        // Stores the given reference as is; null is allowed.
        mChildCategoryInfos = childCategoryInfos;
    }

    public boolean hasChildCategory() {
        // Reads the field directly, so both null and an empty list count as having no children.
        return mChildCategoryInfos != null && !mChildCategoryInfos.isEmpty();
    }
}
