/*
 * Category bean: a name plus its item list, bound from the "category_name" and "items" JSON keys.
 * PageInfo holds a list of these, and each one holds PageCategoryItem entries.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * @description 页面类别对象
 */
public class PageCategory extends PageBaseType {
    private static final long serialVersionUID = 1L;
    // 类别Item列表
    @JsonProperty("items")
    private List<PageCategoryItem> mItemInfos;

    @JsonProperty("category_name")
    private String mCategoryName;

    public PageCategory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取CategoryName
     *
     * @return categoryName
     */
    @JsonProperty("category_name")
    public String getCategoryName() {
        return mCategoryName;
    }

    /**
     * 设置CategoryName
     *
     * @param categoryName
     */
    @JsonProperty("category_name")
    public void setCategoryName(String categoryName) {
        this.mCategoryName = categoryName;
    }

    /**
     * 获取类别Item列表
     *
     * @return list
     */
    @JsonProperty("items")
    public List<PageCategoryItem> getItemInfos() {
        return mItemInfos;
    }

    /**
     * 设置类别Item列表
     *
     * @param itemInfos
     */
    @JsonProperty("items")
    public void setItemInfos(List<PageCategoryItem> itemInfos) {
        this.mItemInfos = itemInfos;
    }
}
