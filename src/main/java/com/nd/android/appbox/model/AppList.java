/*
 * Root of the app list payload that AppListDao caches. It holds the platform, locale, role ids, a
 * default flag, creation and update times, and a list of AppCategory objects, each holding its
 * AppCategoryItem entries. Jackson fills it through the annotated fields and accessors.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

public class AppList extends AppBaseType {

    private static final long serialVersionUID = 1L;  
    
    @JsonProperty("platform")
    private String mPlatform;
    
    @JsonProperty("locale")
    private String mLocale;

    /**
     * Role ids arrive as a JSON array of numbers and are held as Long values.
     */
    @JsonProperty("role_ids")
    private List<Long> mRoleIds;
       
    /**
     * Kept as an int rather than a boolean, so the JSON carries a number; it is 0 when absent.
     */
    @JsonProperty("is_default")
    private int mIsDefault;
    
    @JsonProperty("categories")
    private List<AppCategory> mCategoryList;
    
    /**
     * Jackson parses this into a java.util.Date; the text or number format it accepts depends on
     * the ObjectMapper the caller uses.
     */
    @JsonProperty("created_at")
    private Date mCreatedAt;

    @JsonProperty("updated_at")
    private Date mUpdatedAt;

    public AppList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取平台信息
     * @return 平台信息
     */
    @JsonProperty("platform")
    public String getPlatform() {
        return mPlatform;
    }

    /**
     * 设置平台信息
     * @param platform 平台
     */
    @JsonProperty("platform")
    public void setPlatform(String platform) {
        this.mPlatform = platform;
    }

    /**
     * 获取语言
     * @return 语言
     */
    @JsonProperty("locale")
    public String getLocale() {
        return mLocale;
    }

    /**
     * 设置语言
     * @param locale 语言
     */
    @JsonProperty("locale")
    public void setLocale(String locale) {
        this.mLocale = locale;
    }

    /**
     * 获取角色ID
     * @return 角色ID
     */
    @JsonProperty("role_ids")
    public List<Long> getRoleIds() {
        // Null when role_ids is absent from the JSON.
        return mRoleIds;
    }

    /**
     * 设置角色ID
     * @param roleIds 角色id
     */
    @JsonProperty("role_ids")
    public void setRoleIds(List<Long> roleIds) {
        this.mRoleIds = roleIds;
    }

    /**
     * 获取是否默认
     * @return 是否默认
     */
    @JsonProperty("default")
    public int getIsDefault() {
        // Returns the raw int flag; this class does not limit it to 0 and 1.
        return mIsDefault;
    }

    /**
     * 设置是否默认
     * @param isDefault 是否默认
     */
    @JsonProperty("default")
    public void setIsDefault(int isDefault) {
        this.mIsDefault = isDefault;
    }

    /**
     * 获取类目列表
     * @return  类目列表
     */
    @JsonProperty("categories")
    public List<AppCategory> getCategoryList() {
        // Returns the held list itself, so changes made through it change this object.
        return mCategoryList;
    }

    /**
     * 设置类目列表
     * @param categoryList 类目列表
     */
    @JsonProperty("categories")
    public void setCategoryList(List<AppCategory> categoryList) {
        this.mCategoryList = categoryList;
    }

    /**
     * 获取创建日期
     * @return 创建日期
     */
    @JsonProperty("created_at")
    public Date getCreatedAt() {
        return mCreatedAt;
    }
    
    /**
     * 设置创建日期
     * @param createdAt 创建日期
     */
    @JsonProperty("created_at")
    public void setCreatedAt(Date createdAt) {
        this.mCreatedAt = createdAt;
    }
    /**
     * 获取更新日期
     * @return 更新日期
     */
    @JsonProperty("updated_at")
    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    /**
     * 设置更新日期
     * @param updatedAt 更新日期
     */
    @JsonProperty("updated_at")
    public void setUpdatedAt(Date updatedAt) {
        this.mUpdatedAt = updatedAt;
    }
    
}
