/*
 * Page bean parsed from JSON. It holds the name, title, description, locale, creation and update
 * times, and the list of PageCategory entries, which in turn hold PageCategoryItem entries. Both
 * Date fields are copied on every get and set, so outside code cannot change them through a shared
 * reference, and their setters ignore null. The category list, by contrast, is stored and returned
 * as the same object.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

/**
 * @description 页面实体对象
 */
public class PageInfo extends PageBaseType {
    private static final long serialVersionUID = 1L;
    // 页面名称
    @JsonProperty("name")
    private String mPageName;
    // 页面更新时间
    @JsonProperty("updated_at")
    private Date mUpdateAt;
    // 描述
    @JsonProperty("description")
    private String mDescription;
    // 页面大类列表
    @JsonProperty("categories")
    private List<PageCategory> mCategories;
    // 页面创建时间
    @JsonProperty("created_at")
    private Date mCreateAt;
    // Tab标题
    @JsonProperty("title")
    private String mPageTitle;
    @JsonProperty("locale")
    private String mLocale;

    public PageInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取页面名
     *
     * @return pageName
     */
    @JsonProperty("name")
    public String getPageName() {
        return mPageName;
    }

    /**
     * 设置页面名
     *
     * @param pageName
     */
    @JsonProperty("name")
    public void setPageName(String pageName) {
        this.mPageName = pageName;
    }

    /**
     * 获取页面大类列表
     *
     * @return list
     */
    @JsonProperty("categories")
    public List<PageCategory> getCategories() {
        // Returns the stored list itself, so a caller's changes alter this page.
        return mCategories;
    }

    /**
     * 设置页面大类列表
     *
     * @param categories
     */
    @JsonProperty("categories")
    public void setCategories(List<PageCategory> categories) {
        this.mCategories = categories;
    }

    /**
     * 获取pageTitle
     *
     * @return pageTitle
     */
    @JsonProperty("title")
    public String getPageTitle() {
        return mPageTitle;
    }

    /**
     * 设置pageTitle
     *
     * @param pageTitle
     */
    @JsonProperty("title")
    public void setPageTitle(String pageTitle) {
        this.mPageTitle = pageTitle;
    }

    /**
     * 获取描述
     *
     * @return description
     */
    @JsonProperty("description")
    public String getDescription() {
        return mDescription;
    }

    /**
     * 设置描述
     *
     * @param description
     */
    @JsonProperty("description")
    public void setDescription(String description) {
        this.mDescription = description;
    }

    /**
     * @return 页面更新时间
     */
    @JsonProperty("updated_at")
    public Date getUpdateAt() {
        // Null stays null; otherwise a clone is returned, so mutating the returned Date leaves the
        // bean unchanged.
        return mUpdateAt == null ? null : (Date) mUpdateAt.clone();
    }

    /**
     * 设置updateAt
     *
     * @param updateAt
     */
    @JsonProperty("updated_at")
    public void setUpdateAt(Date updateAt) {
        // A null argument is ignored rather than clearing the field. So setUpdateAt(d) followed by
        // setUpdateAt(null) still yields d, and a JSON null keeps any earlier value.
        if (updateAt != null) {
            // Cloned so later changes to the caller's Date do not reach this bean.
            this.mUpdateAt = (Date) updateAt.clone();
        }
    }

    /**
     * 获取locale
     *
     * @return locale
     */
    @JsonProperty("locale")
    public String getLocale() {
        return mLocale;
    }

    /**
     * 设置locale
     *
     * @param locale
     */
    @JsonProperty("locale")
    public void setLocale(String locale) {
        this.mLocale = locale;
    }

    /**
     * 获取创建时间
     *
     * @return Date
     */
    @JsonProperty("created_at")
    public Date getCreateAt() {
        // Same copy rule as getUpdateAt: null stays null, and any other value comes back as a
        // clone.
        return mCreateAt == null ? null : (Date) mCreateAt.clone();
    }

    /**
     * 设置创建时间
     *
     * @param createAt
     */
    @JsonProperty("created_at")
    public void setCreateAt(Date createAt) {
        // Same null rule as setUpdateAt: a null leaves the previous creation time in place.
        if (createAt != null) {
            this.mCreateAt = (Date) createAt.clone();
        }
    }
}
